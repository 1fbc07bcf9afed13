// Stand-in for the app's web API, for local runs and tests: the endpoints (f/a) and the in-memory data
// they work on (users, sessions, communities with their property company, tasks, buildings, rooms,
// merchants, photos, SMS codes). Every answer is computed from that data.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class Api {
    static final String SECRET = "YOUR_APP_SECRET";
    private static final SecureRandom RND = new SecureRandom();
    /** Table name → id field. */
    private static final Map<String, String> TABLES = new LinkedHashMap<>();
    static {
        String[] t = {"users", "user_id", "departments", "department_id", "properties", "property_id",
                "communities", "community_id", "tasks", "task_id", "buildings", "building_id", "rooms", "room_id",
                "community_photos", "photos_id", "sellers", "seller_id", "seller_photos", "seller_photos_id",
                "messages", "msg_id"};
        for (int i = 0; i < t.length; i += 2) TABLES.put(t[i], t[i + 1]);
    }
    /** Endpoints the app calls without a session. */
    private static final Set<String> OPEN = Set.of("login/do_lgoin", "sendsms/getreg_vercode",
            "sendsms/getpwd_vercode", "sendsms/get_userpwd", "register/register", "register/register_agreement");

    static final class Fail extends RuntimeException {
        final String state;
        Fail(String state, String msg) { super(msg); this.state = state; }
    }

    private final ApiServer server;
    private final Map<String, List<JSONObject>> db = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();   // table → highest id given out
    private final Map<String, String> sessions = new HashMap<>();   // user_id → session_rndid
    private final Map<String, String> validCodes = new HashMap<>(); // phone → unused code
    final Map<String, String> sentCodes = new HashMap<>();          // phone → last code sent
    private JSONObject about;
    private String agreement;
    private Map<String, String> p;
    private List<ApiServer.Upload> files;
    private String base;

    Api(ApiServer server) { this.server = server; }

    void load(JSONObject seed) throws JSONException {
        db.clear();
        sessions.clear();
        validCodes.clear();
        sentCodes.clear();
        for (String t : TABLES.keySet()) {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray a = seed.optJSONArray(t);
            for (int i = 0; a != null && i < a.length(); i++) rows.add(a.getJSONObject(i));
            db.put(t, rows);
            lastIds.put(t, rows.stream().mapToInt(r -> r.optInt(TABLES.get(t), 0)).max().orElse(0));
        }
        about = seed.optJSONObject("about_us");
        agreement = seed.optString("agreement", "");
    }

    JSONObject call(Map<String, String> params, List<ApiServer.Upload> uploads, String baseUrl) {
        p = params;
        files = uploads;
        base = baseUrl;
        try {
            String token = p.get("access_token");
            if (token != null && !token.equals(md5(p("m") + today() + p("f") + SECRET + p("a"))))
                throw fail("access_token错误");
            if (!"mlhl_api".equals(p("m"))) throw fail("未知模块");
            return answer("1", dispatch(p("f") + "/" + p("a")));
        } catch (Fail e) {
            return answer(e.state, e.getMessage());
        } catch (JSONException | NumberFormatException e) {
            return answer("0", "参数错误: " + e.getMessage());
        }
    }

    private Object dispatch(String fa) throws JSONException {
        JSONObject u = OPEN.contains(fa) ? null : me();
        switch (fa) {
            case "login/do_lgoin": return login();
            case "sendsms/getreg_vercode": return sendCode(false);
            case "sendsms/getpwd_vercode": return sendCode(true);
            case "sendsms/get_userpwd": return forgotPassword();
            case "register/register": return register();
            case "register/register_agreement": return agreement;
            case "user/change_password": return changePassword(u);
            case "user/save_userinfo": return saveUserInfo(u);
            case "user/income_record": return income(u);
            case "user/msg": return messages();
            case "user/about_us": return new JSONObject(about == null ? "{}" : about.toString());
            case "upload/avatar": {
                String path = server.save(file(), p.containsKey("file_save_address") ? p("file_save_address") : "avatar");
                u.put("avatar", path);
                return base + path;
            }
            case "upload/logo": return server.save(file(), p.containsKey("up_folder") ? p("up_folder") : "logo");
            case "statistics/monthly": return monthly(u);
            case "task/property_list": return propertyList();
            case "search/search_community": return search();
            case "task/task_list": return taskList(u);
            case "task/add_task": return addTask(u);
            case "task/edit_community": return editCommunity();
            case "task/edit_property": return editProperty();
            case "task/community_photos": return photos(community(p("community_id")));
            case "task/community_photos_list":
                return new JSONObject().put("community_photos", photos(community(p("community_id"))))
                        .put("app_image_url", base);
            case "task/do_community_photos": return addCommunityPhoto();
            case "task/del_community_photos":
                community(p("community_id"));
                return deleted(delete("community_photos", "photos_id_string", "community_id", p("community_id")));
            case "task/community_seller": return sellers(community(p("community_id")));
            case "task/seller_list":
                return new JSONObject().put("seller", sellers(community(p("community_id")))).put("app_image_url", base);
            case "task/do_seller": return addSeller();
            case "task/edit_seller": return editSeller();
            case "task/seller_photos": return sellerPhotos(need("sellers", p("seller_id"), "商家不存在"));
            case "task/del_seller_photos":
                need("sellers", p("seller_id"), "商家不存在");
                return deleted(delete("seller_photos", "seller_photos_id_string", "seller_id", p("seller_id")));
            case "task/del_seller": {
                List<JSONObject> gone = delete("sellers", "seller_id_string", "community_id", p("community_id"));
                cascade(gone, "seller_id", "seller_photos");
                return deleted(gone);
            }
            case "task/building_info": return buildings(community(p("community_id")), true);
            case "task/building_list": return buildings(community(p("community_id")), false);
            case "task/do_building": return addBuildings();
            case "task/edit_building": return editBuilding();
            case "task/del_building": {
                List<JSONObject> gone = delete("buildings", "building_id_string", "community_id", p("community_id"));
                cascade(gone, "building_id", "rooms");
                return deleted(gone);
            }
            case "task/room_list": return rooms(need("buildings", p("building_id"), "楼栋不存在"));
            case "task/do_room": return addRooms();
            case "task/edit_room": {
                JSONObject r = need("rooms", p("room_id"), "房间不存在");
                copyIn(r, "unit_number", "room_number");
                return pick(r, "room_id", "building_id", "unit_number", "room_number");
            }
            case "task/del_room":
                return deleted(delete("rooms", "room_id_string", "building_id", p("building_id")));
            default: throw fail("未知接口: " + fa);
        }
    }

    // ---------------------------------------------------------------- account

    private JSONObject me() {
        JSONObject u = find("users", "user_id", p("user_id"));
        String s = sessions.get(p("user_id"));
        if (u == null || s == null || !s.equals(p("session_rndid"))) throw new Fail("5", "登录已失效，请重新登录");
        return u;
    }

    private JSONObject login() throws JSONException {
        if (p("mobile_phone").isEmpty()) throw fail("请输入手机号");
        if (p("password").isEmpty()) throw fail("请输入密码");
        JSONObject u = find("users", "mobile_phone", p("mobile_phone"));
        if (u == null) throw fail("该手机号未注册");
        if (!u.optString("password").equals(p("password"))) throw fail("密码错误");
        sessions.put(u.optString("user_id"), randomHex(16));
        u.put("last_login_time", now());
        JSONObject info = pick(u, "user_id", "mobile_phone", "nick_name", "ture_name", "department_id", "birthday",
                "avatar", "sex", "telephone", "last_login_time");
        info.put("money", money(finishedTasks(u).stream().mapToDouble(t -> number(t, "income")).sum()));
        info.put("app_avatar_url", base).put("session_rndid", sessions.get(u.optString("user_id")));
        JSONArray deps = new JSONArray();
        for (JSONObject d : rows("departments")) deps.put(pick(d, "department_id", "department_name"));
        return new JSONObject().put("user_info", info).put("department_info", deps);
    }

    private String sendCode(boolean mustExist) {
        String phone = phone();
        boolean exists = find("users", "mobile_phone", phone) != null;
        if (mustExist && !exists) throw fail("该手机号未注册");
        if (!mustExist && exists) throw fail("该手机号已注册");
        String code = String.format("%06d", RND.nextInt(1000000));
        sentCodes.put(phone, code);
        validCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return "验证码已发送，请注意查收";
    }

    private String register() throws JSONException {
        String phone = phone();
        if (find("users", "mobile_phone", phone) != null) throw fail("该手机号已注册");
        checkCode(phone);
        checkPassword(p("password"), p("password_confirm"));
        validCodes.remove(phone);
        insert("users", new JSONObject().put("mobile_phone", phone).put("password", p("password"))
                .put("nick_name", "用户" + phone.substring(7)).put("ture_name", "").put("sex", "").put("birthday", "")
                .put("department_id", "0").put("telephone", phone).put("avatar", "").put("last_login_time", ""));
        return "注册成功";
    }

    private String forgotPassword() throws JSONException {
        String phone = phone();
        JSONObject u = find("users", "mobile_phone", phone);
        if (u == null) throw fail("该手机号未注册");
        checkCode(phone);
        checkPassword(p("password_new"), p("password_new_confirm"));
        validCodes.remove(phone);
        u.put("password", p("password_new"));
        sessions.remove(u.optString("user_id"));
        return "密码修改成功，请重新登录";
    }

    private String changePassword(JSONObject u) throws JSONException {
        if (!u.optString("password").equals(p("password_old"))) throw fail("原密码错误");
        checkPassword(p("password_new"), p("password_new_confirm"));
        u.put("password", p("password_new"));
        return "密码修改成功";
    }

    private JSONObject saveUserInfo(JSONObject u) throws JSONException {
        String dep = p.get("ovapp_data[department_id]");
        if (dep != null && !dep.equals("0") && find("departments", "department_id", dep.trim()) == null)
            throw fail("部门不存在");
        copyIn(u, "ture_name", "nick_name", "birthday", "sex", "department_id", "telephone");
        JSONObject o = pick(u, "user_id", "ture_name", "nick_name", "birthday", "sex", "department_id", "telephone",
                "mobile_phone");
        JSONObject d = find("departments", "department_id", u.optString("department_id"));
        return o.put("department_name", d == null ? "" : d.optString("department_name"));
    }

    private String phone() {
        if (!p("mobile_phone").matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return p("mobile_phone");
    }

    private void checkCode(String phone) {
        if (p("verification_code").isEmpty() || !p("verification_code").equals(validCodes.get(phone)))
            throw fail("验证码错误");
    }

    private void checkPassword(String pw, String confirm) {
        if (pw.length() < 6) throw fail("密码不能少于6位");
        if (!pw.equals(confirm)) throw fail("两次输入的密码不一致");
    }

    private JSONObject income(JSONObject u) throws JSONException {
        String today = day(0), yesterday = day(1);
        double t = 0, y = 0, all = 0;
        JSONArray list = new JSONArray();
        for (JSONObject task : sorted(finishedTasks(u), "finish_time")) {
            double v = number(task, "income");
            String at = task.optString("finish_time");
            all += v;
            if (at.startsWith(today)) t += v;
            if (at.startsWith(yesterday)) y += v;
            list.put(pick(task, "task_name", "finish_time").put("income", money(v)));
        }
        return new JSONObject().put("today_income", money(t)).put("yestody_income", money(y))
                .put("total_income", money(all)).put("money_list", list);
    }

    private JSONArray messages() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject m : sorted(rows("messages"), "post_time"))
            a.put(pick(m, "msg_id", "msg_name", "msg_content", "post_time", "hits"));
        return a;
    }

    private JSONObject monthly(JSONObject u) throws JSONException {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
        String m = p("month");
        if (m.matches("\\d{4}-\\d{1,2}")) {
            year = Integer.parseInt(m.substring(0, 4));
            month = Integer.parseInt(m.substring(5));
        } else if (m.matches("\\d{1,2}")) {
            month = Integer.parseInt(m);
        } else if (!m.isEmpty()) {
            throw fail("月份格式错误");
        }
        if (month < 1 || month > 12) throw fail("月份格式错误");
        String pre = String.format("%04d-%02d", year, month);
        List<JSONObject> mine = where("tasks", "user_id", u.optString("user_id"));
        List<JSONObject> done = mine.stream().filter(t -> "Y".equals(t.optString("is_finish"))
                && t.optString("finish_time").startsWith(pre)).collect(Collectors.toList());
        return new JSONObject().put("month", pre)
                .put("task_post_nums", count(mine, "post_time", pre))
                .put("task_finish_nums", String.valueOf(done.size()))
                .put("income", money(done.stream().mapToDouble(t -> number(t, "income")).sum()))
                .put("building_nums", count(rows("buildings"), "add_time", pre))
                .put("room_nums", count(rows("rooms"), "add_time", pre))
                .put("seller_nums", count(rows("sellers"), "add_time", pre))
                .put("community_photos_nums", count(rows("community_photos"), "add_time", pre));
    }

    // ---------------------------------------------------------------- communities and tasks

    private JSONArray propertyList() throws JSONException {
        List<JSONObject> all = rows("communities");
        int n = all.size();
        if (!p("per_pager_nums").isEmpty()) n = Math.max(0, Math.min(n, (int) Double.parseDouble(p("per_pager_nums"))));
        JSONArray a = new JSONArray();
        for (JSONObject c : all.subList(0, n)) a.put(communityRow(c));
        return a;
    }

    private JSONArray search() throws JSONException {
        String k = p("keyword");
        if (k.isEmpty()) throw fail("请输入搜索关键字");
        JSONArray a = new JSONArray();
        for (JSONObject c : rows("communities")) {
            JSONObject pr = propertyOf(c);
            String text = c.optString("community_name") + "\n" + c.optString("address") + "\n"
                    + pr.optString("property_full_name") + "\n" + pr.optString("property_short_name");
            if (text.contains(k)) a.put(communityRow(c));
        }
        if (a.length() == 0) throw fail("没有找到相关小区");
        return a;
    }

    private JSONArray taskList(JSONObject u) throws JSONException {
        String fin = p("is_finish").isEmpty() ? "N" : p("is_finish");
        List<JSONObject> list = where("tasks", "user_id", u.optString("user_id")).stream()
                .filter(t -> fin.equals(t.optString("is_finish"))).collect(Collectors.toList());
        if (list.isEmpty()) throw new Fail("0", "没有数据！");
        JSONArray a = new JSONArray();
        for (JSONObject t : sorted(list, "Y".equals(fin) ? "finish_time" : "post_time")) {
            JSONObject c = community(t.optString("community_id"));
            JSONObject o = pick(t, "task_id", "community_id", "task_name", "task_source", "task_content", "post_time",
                    "finish_time", "is_finish", "income");
            o.put("property_id", c.optString("property_id"))
                    .put("community", pick(c, "community_id", "community_name", "community_logo", "address"))
                    .put("property", propertyRow(propertyOf(c)));
            a.put(counts(o, c.optString("community_id")));
        }
        return a;
    }

    private JSONObject addTask(JSONObject u) throws JSONException {
        if (p("ovapp_task[task_name]").isEmpty()) throw fail("请填写任务名称");
        if (p("ovapp_data[community_name]").isEmpty()) throw fail("请填写小区名称");
        String tel = p("ovapp_data2[property_telephone]");
        if (tel.isEmpty()) tel = p("ovapp_data2[ovapp_data2[property_telephone]]");
        JSONObject pr = insert("properties", new JSONObject()
                .put("property_full_name", p("ovapp_data2[property_full_name]"))
                .put("property_short_name", p("ovapp_data2[property_short_name]"))
                .put("property_address", p("ovapp_data2[property_address]"))
                .put("property_telephone", tel).put("service_time", p("ovapp_data2[service_time]"))
                .put("property_logo", rel(p("ovapp_data2[property_logo]"))));
        JSONObject c = insert("communities", new JSONObject().put("property_id", pr.optString("property_id"))
                .put("community_name", p("ovapp_data[community_name]")).put("address", p("ovapp_data[address]"))
                .put("community_logo", rel(p("ovapp_data[community_logo]"))));
        String source = p("ovapp_task[task_source]").isEmpty() ? "自建任务" : p("ovapp_task[task_source]");
        JSONObject t = insert("tasks", new JSONObject().put("user_id", u.optString("user_id")).put("community_id", c.optString("community_id"))
                .put("task_name", p("ovapp_task[task_name]")).put("task_source", source)
                .put("task_content", p("ovapp_task[task_content]")).put("post_time", now())
                .put("is_finish", "N").put("finish_time", "").put("income", "0.00"));
        return pick(t, "task_id", "community_id", "task_name", "task_source", "task_content", "post_time", "is_finish")
                .put("property_id", pr.optString("property_id"));
    }

    private JSONObject editCommunity() throws JSONException {
        JSONObject c = community(p("community_id"));
        if (p.containsKey("ovapp_data[community_name]") && p("ovapp_data[community_name]").isEmpty())
            throw fail("小区名称不能为空");
        copyIn(c, "community_name", "address");
        String logo = rel(p("ovapp_data[community_logo]"));
        if (!logo.isEmpty()) c.put("community_logo", logo);
        return pick(c, "community_id", "community_name", "address", "community_logo");
    }

    private JSONObject editProperty() throws JSONException {
        JSONObject pr = propertyOf(community(p("community_id")));
        if (!pr.has("property_id")) throw fail("物业不存在");
        copyIn(pr, "property_full_name", "property_short_name", "property_address", "property_telephone", "service_time");
        String logo = rel(p("ovapp_data[property_logo]"));
        if (!logo.isEmpty()) pr.put("property_logo", logo);
        return propertyRow(pr);
    }

    private JSONObject communityRow(JSONObject c) throws JSONException {
        JSONObject o = pick(c, "community_id", "property_id", "community_name", "community_logo", "address");
        return counts(o.put("property", propertyRow(propertyOf(c))), c.optString("community_id"));
    }

    private JSONObject propertyRow(JSONObject pr) throws JSONException {
        return pick(pr, "property_id", "property_full_name", "property_short_name", "property_address",
                "property_telephone", "service_time", "property_logo");
    }

    private JSONObject propertyOf(JSONObject c) {
        JSONObject pr = find("properties", "property_id", c.optString("property_id"));
        return pr == null ? new JSONObject() : pr;
    }

    private JSONObject counts(JSONObject o, String communityId) throws JSONException {
        return o.put("bulding_nums", String.valueOf(where("buildings", "community_id", communityId).size()))
                .put("community_photos_nums", String.valueOf(where("community_photos", "community_id", communityId).size()))
                .put("seller_nums", String.valueOf(where("sellers", "community_id", communityId).size()));
    }

    private JSONObject community(String id) { return need("communities", id, "小区不存在"); }

    // ---------------------------------------------------------------- photos and merchants

    private JSONArray photos(JSONObject c) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject ph : where("community_photos", "community_id", c.optString("community_id")))
            a.put(pick(ph, "photos_id", "community_id", "photos_name", "photo_address", "photo_address_thumbnail"));
        return a;
    }

    private JSONObject addCommunityPhoto() throws JSONException {
        JSONObject c = community(p("community_id"));
        ApiServer.Upload f = file();
        String path = server.save(f, p.containsKey("up_folder") ? p("up_folder") : "community_photos");
        JSONObject ph = insert("community_photos", new JSONObject().put("community_id", c.optString("community_id"))
                .put("photos_name", p("photos_name").isEmpty() ? f.filename : p("photos_name"))
                .put("photo_address", path).put("photo_address_thumbnail", path).put("add_time", now()));
        return pick(ph, "photos_id", "community_id", "photos_name", "photo_address", "photo_address_thumbnail");
    }

    private JSONArray sellers(JSONObject c) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject s : where("sellers", "community_id", c.optString("community_id"))) a.put(sellerRow(s));
        return a;
    }

    private JSONObject sellerRow(JSONObject s) throws JSONException {
        JSONObject o = pick(s, "seller_id", "community_id", "seller_name", "telephone", "address", "business_hours",
                "is_closed", "map_lat", "map_lng");
        JSONArray photos = sellerPhotos(s);
        o.put("min_ico", photos.length() == 0 ? "" : photos.getJSONObject(0).optString("photo_address_thumbnail"));
        return o.put("photo_list", photos);
    }

    private JSONArray sellerPhotos(JSONObject s) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject ph : where("seller_photos", "seller_id", s.optString("seller_id")))
            a.put(pick(ph, "seller_photos_id", "seller_id", "photo_address", "photo_address_thumbnail"));
        return a;
    }

    private JSONObject addSeller() throws JSONException {
        JSONObject c = community(p("ovapp_data[community_id]"));
        if (p("ovapp_data[seller_name]").isEmpty()) throw fail("请填写商家名称");
        JSONObject s = new JSONObject().put("community_id", c.optString("community_id")).put("is_closed", "N").put("map_lat", "0")
                .put("map_lng", "0").put("add_time", now());
        for (String k : new String[] {"seller_name", "address", "telephone", "business_hours"}) s.put(k, "");
        copyIn(s, "seller_name", "address", "telephone", "business_hours", "is_closed", "map_lat", "map_lng");
        insert("sellers", s);
        addSellerPhoto(s);
        return sellerRow(s);
    }

    private JSONObject editSeller() throws JSONException {
        JSONObject s = need("sellers", p("seller_id"), "商家不存在");
        if (p.containsKey("ovapp_data[seller_name]") && p("ovapp_data[seller_name]").isEmpty())
            throw fail("商家名称不能为空");
        if (!p("ovapp_data[community_id]").isEmpty()) s.put("community_id", community(p("ovapp_data[community_id]")).optString("community_id"));
        copyIn(s, "seller_name", "address", "telephone", "business_hours", "is_closed", "map_lat", "map_lng");
        addSellerPhoto(s);
        return sellerRow(s);
    }

    private void addSellerPhoto(JSONObject s) throws JSONException {
        if (files.isEmpty()) return;
        String path = server.save(files.get(0), p.containsKey("up_folder") ? p("up_folder") : "seller_photos");
        insert("seller_photos", new JSONObject().put("seller_id", s.optString("seller_id")).put("photo_address", path)
                .put("photo_address_thumbnail", path).put("add_time", now()));
    }

    // ---------------------------------------------------------------- buildings and rooms

    private JSONObject buildingRow(JSONObject b) throws JSONException {
        return pick(b, "building_id", "community_id", "architecture_pattern", "architectural_purpose", "building_no",
                "unit_number", "floors_number");
    }

    private JSONArray buildings(JSONObject c, boolean withRooms) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject b : where("buildings", "community_id", c.optString("community_id"))) {
            JSONObject o = buildingRow(b);
            if (withRooms) o.put("room_list", rooms(b));
            else o.put("room_number", String.valueOf(where("rooms", "building_id", b.optString("building_id")).size()));
            a.put(o);
        }
        return a;
    }

    private JSONArray rooms(JSONObject b) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject r : where("rooms", "building_id", b.optString("building_id")))
            a.put(pick(r, "room_id", "building_id", "unit_number", "room_number"));
        return a;
    }

    private JSONArray addBuildings() throws JSONException {
        JSONObject c = community(p("ovapp_data[community_id]"));
        List<String> names = split(p("building_no_string"));
        if (names.isEmpty()) throw fail("请填写楼号");
        JSONArray a = new JSONArray();
        for (String name : names) {
            JSONObject b = new JSONObject().put("community_id", c.optString("community_id")).put("building_no", name).put("add_time", now());
            for (String k : new String[] {"architecture_pattern", "architectural_purpose", "unit_number", "floors_number"})
                b.put(k, p("ovapp_data[" + k + "]"));
            a.put(buildingRow(insert("buildings", b)));
        }
        return a;
    }

    private JSONObject editBuilding() throws JSONException {
        JSONObject b = need("buildings", p("building_id"), "楼栋不存在");
        if (p.containsKey("ovapp_data[building_no]") && p("ovapp_data[building_no]").isEmpty()) throw fail("楼号不能为空");
        if (!p("ovapp_data[community_id]").isEmpty()) b.put("community_id", community(p("ovapp_data[community_id]")).optString("community_id"));
        copyIn(b, "architecture_pattern", "architectural_purpose", "unit_number", "floors_number", "building_no");
        return buildingRow(b);
    }

    /** Entries "unit-room" set both numbers; an entry without "-" is a room number with no unit. */
    private JSONArray addRooms() throws JSONException {
        JSONObject b = need("buildings", p("building_id"), "楼栋不存在");
        JSONArray a = new JSONArray();
        for (String e : split(p("room_number_str"))) {
            int i = e.indexOf('-');
            String unit = i < 0 ? "" : e.substring(0, i).trim(), room = i < 0 ? e : e.substring(i + 1).trim();
            if (room.isEmpty()) continue;
            JSONObject r = insert("rooms", new JSONObject().put("building_id", b.optString("building_id"))
                    .put("community_id", b.optString("community_id")).put("unit_number", unit)
                    .put("room_number", room).put("add_time", now()));
            a.put(pick(r, "room_id", "building_id", "unit_number", "room_number"));
        }
        if (a.length() == 0) throw fail("请填写房间号");
        return a;
    }

    // ---------------------------------------------------------------- deleting

    /** is_clear "Y": every row of that parent; otherwise the rows named in the comma-separated id string. */
    private List<JSONObject> delete(String table, String idsParam, String parentKey, String parentId) {
        boolean clear = "Y".equalsIgnoreCase(p("is_clear"));
        if (clear && parentId.isEmpty()) throw fail("缺少参数");
        List<String> ids = split(p(idsParam));
        String idKey = TABLES.get(table);
        List<JSONObject> gone = rows(table).stream()
                .filter(r -> parentId.isEmpty() || r.optString(parentKey).equals(parentId))
                .filter(r -> clear || ids.contains(r.optString(idKey))).collect(Collectors.toList());
        if (!clear && gone.isEmpty()) throw fail("没有找到要删除的数据");
        rows(table).removeAll(gone);
        return gone;
    }

    private void cascade(List<JSONObject> parents, String key, String childTable) {
        Set<String> ids = parents.stream().map(r -> r.optString(key)).collect(Collectors.toSet());
        rows(childTable).removeIf(r -> ids.contains(r.optString(key)));
    }

    private static String deleted(List<JSONObject> gone) { return "删除成功，共" + gone.size() + "条"; }

    // ---------------------------------------------------------------- helpers

    private String p(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    /** Copies the ovapp_data[...] fields that were sent; absent ones are kept. */
    private void copyIn(JSONObject row, String... keys) throws JSONException {
        for (String k : keys) if (p.containsKey("ovapp_data[" + k + "]")) row.put(k, p("ovapp_data[" + k + "]"));
    }

    private ApiServer.Upload file() {
        if (files.isEmpty()) throw fail("请选择要上传的图片");
        return files.get(0);
    }

    /** A stored path relative to the base address (full URLs under /meilin/ are cut down to it). */
    private String rel(String v) {
        int i = v.indexOf(ApiServer.PREFIX);
        return v.matches("https?://.*") && i >= 0 ? v.substring(i + ApiServer.PREFIX.length()) : v;
    }

    private List<JSONObject> rows(String table) { return db.get(table); }

    private JSONObject find(String table, String key, String value) {
        for (JSONObject r : rows(table)) if (r.optString(key).equals(value)) return r;
        return null;
    }

    private JSONObject need(String table, String id, String msg) {
        JSONObject r = id.isEmpty() ? null : find(table, TABLES.get(table), id);
        if (r == null) throw fail(msg);
        return r;
    }

    private List<JSONObject> where(String table, String key, String value) {
        return rows(table).stream().filter(r -> r.optString(key).equals(value)).collect(Collectors.toList());
    }

    private JSONObject insert(String table, JSONObject row) throws JSONException {
        row.put(TABLES.get(table), String.valueOf(lastIds.merge(table, 1, Integer::sum)));
        rows(table).add(row);
        return row;
    }

    private List<JSONObject> finishedTasks(JSONObject u) {
        return where("tasks", "user_id", u.optString("user_id")).stream().filter(t -> "Y".equals(t.optString("is_finish")))
                .collect(Collectors.toList());
    }

    static List<String> keys(JSONObject o) {
        List<String> l = new ArrayList<>();
        for (Iterator<String> i = o.keys(); i.hasNext(); ) l.add(i.next());
        return l;
    }

    private static JSONObject pick(JSONObject row, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, row.optString(k, ""));
        return o;
    }

    private static List<JSONObject> sorted(List<JSONObject> l, String key) {
        List<JSONObject> s = new ArrayList<>(l);
        s.sort(Comparator.comparing((JSONObject r) -> r.optString(key)).reversed());
        return s;
    }

    private static List<String> split(String s) {
        return Arrays.stream(s.split("[,，]")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static String count(List<JSONObject> l, String key, String prefix) {
        return String.valueOf(l.stream().filter(r -> r.optString(key).startsWith(prefix)).count());
    }

    private static double number(JSONObject r, String key) {
        try {
            return Double.parseDouble(r.optString(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    private static Fail fail(String msg) { return new Fail("0", msg); }

    private static JSONObject answer(String state, Object data) {
        try {
            return new JSONObject().put("state", state).put("return_data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()); }

    private static String today() { return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()); }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder h = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                h.append(String.format("%02x", x));
            return h.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
