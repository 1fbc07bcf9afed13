/*
 * Carries one user-center message as plain strings, with a getter and a setter for each field.
 * MyinformationAdapter reads the title, content and posting time.
 */
package com.sellenex.meiling.bean;

/**
 * 用户中心消息 bean
 * 
 * */
public class Information {

	private String msg_id;// 消息ID
	private String msg_name;// 消息标题
	private String msg_content;// 消息内容
	private String post_time;// 发布时间
	/**
	 * The hit count is stored as a String, so any arithmetic on it needs parsing first.
	 */
	private String hits;// 点击数

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getMsg_name() {
		return msg_name;
	}

	public void setMsg_name(String msg_name) {
		this.msg_name = msg_name;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}

	public String getPost_time() {
		return post_time;
	}

	public void setPost_time(String post_time) {
		this.post_time = post_time;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

}
