/*
 * Holds one week-plan entry that is fixed at construction. There are no setters, and
 * WeekPlandetailAdapter reads each field through the getters.
 */
package com.sellenex.meiling.bean;

/**
 * 周计划详情中的一项
 * 
 * */
public class WeekPlanDetail {
	// 负责人
	private String responsiblePerson;
	// 计划内容
	private String planContent;
	// 是否完成
	private boolean isFinish;
	// 计划时间
	private String planTime;

	public WeekPlanDetail(String responsiblePerson, String planContent,
			boolean isFinish, String planTime) {
		this.responsiblePerson = responsiblePerson;
		this.planContent = planContent;
		this.isFinish = isFinish;
		this.planTime = planTime;
	}

	public String getResponsiblePerson() {
		return responsiblePerson;
	}

	public String getPlanContent() {
		return planContent;
	}

	/**
	 * WeekPlandetailAdapter uses this boolean to choose between the done and not-done labels.
	 */
	public boolean isFinish() {
		return isFinish;
	}

	public String getPlanTime() {
		return planTime;
	}

}
