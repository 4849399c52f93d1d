/*
 * Gson fills the four numeric options, and any missing from the response stay 0. toString prints
 * each one as "name -> value", separated by commas.
 */
package com.drarario.daily.api.model;

/**
 * 服务端下发的后台唤醒参数。
 */
public class ExtraOption {

	public int activeMax;
	public long activeDuration;
	public long activeMinInitedIntervalMills;
	public long activeMinIntervalMills;

	@Override
	public String toString() {
		return "activeMax -> " + activeMax + ", activeDuration -> " + activeDuration
				+ ", activeMinInitedIntervalMills -> " + activeMinInitedIntervalMills
				+ ", activeMinIntervalMills -> " + activeMinIntervalMills;
	}
}
