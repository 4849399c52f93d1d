/*
 * level is a boxed Integer, so it stays null when the response omits it, while exp and rexp fall
 * back to 0.
 */
package com.drarario.daily.api.model;

/**
 * 经验兑换结果：兑换后的等级和经验。
 */
public class ExpExchangeResult {

	public ExpExchange expExchange;

	public static class ExpExchange {
		public Integer level;
		public int exp;
		public int rexp;
	}
}
