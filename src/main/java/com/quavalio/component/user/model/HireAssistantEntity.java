/*
 * Describes one assistant record as plain data, with accessors and a toString for logging. The
 * fields mirror the JSON keys listed in the comment below.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

/**
 * description: 我的助手
 */
public class HireAssistantEntity implements Serializable
{
	/**
	 *"desc": "", //描述
	 *"headImg": "", //头像
	 *"id": 0, //记录id
	 *"mobile": "", //手机号
	 *"nickname": "", //昵称
	 *"position": "", //职位
	 *"server": true,
	 *"workTime": "" //入职时间
	 */
	public String desc;
	public String headImg;
	/**
	 * id is the record id in the sample and defaults to 0, so a fresh, unset instance cannot be
	 * told apart from a record whose id is 0.
	 */
	public int id;
	public String mobile;
	public String nickname;
	public String position;
	public String workTime;
	/**
	 * server has no description in the sample, and its getter uses the boolean form isServer
	 * rather than getServer.
	 */
	public boolean server;

	public String getDesc()
	{
		return desc;
	}

	public String getHeadImg()
	{
		return headImg;
	}

	public int getId()
	{
		return id;
	}

	public String getMobile()
	{
		return mobile;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getPosition()
	{
		return position;
	}

	public String getWorkTime()
	{
		return workTime;
	}

	public boolean isServer()
	{
		return server;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public void setHeadImg(String headImg)
	{
		this.headImg = headImg;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setPosition(String position)
	{
		this.position = position;
	}

	public void setServer(boolean server)
	{
		this.server = server;
	}

	public void setWorkTime(String workTime)
	{
		this.workTime = workTime;
	}

	@Override
	public String toString()
	{
		// Prints id first, then the other fields in an order that differs from declaration order.
		// String fields are wrapped in quotes, so a null one prints as the word null inside them.
		return "HireAssistantEntity{" +
				"id=" + id +
				", headImg='" + headImg + '\'' +
				", nickname='" + nickname + '\'' +
				", mobile='" + mobile + '\'' +
				", position='" + position + '\'' +
				", desc='" + desc + '\'' +
				", workTime='" + workTime + '\'' +
				", server=" + server +
				'}';
	}
}
