/*
 * A Date that always falls on Monday to Friday. Every setTime call, including those made by the
 * constructors, moves a Saturday or Sunday forward to Monday and keeps the time of day. Only the
 * day of the week is checked. The two stepping methods differ in whether the current day counts.
 */
package utils;

import java.util.Calendar;
import java.util.Date;

public class DiaUtil extends Date {

	private static final long serialVersionUID = 1L;

	public DiaUtil() {
		this(System.currentTimeMillis());
	}

	public DiaUtil(long date) {
		setTime(date);
	}

	public DiaUtil(Date date) {
		this(date.getTime());
	}

	@Override
	public void setTime(long time) {
		super.setTime(time);
		// Saturday steps one day to Sunday, then the loop in proximoDiaUtil moves on to Monday, so
		// the recursive setTime stops there.
		if (!isDiaUtil(this)) {
			setTime(proximoDiaUtil().getTime());
		}
	}

	public static boolean isDiaUtil(Calendar cal) {
		return cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
	}

	public static boolean isDiaUtil(Date dia) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dia);
		return isDiaUtil(cal);
	}
	
	public boolean isDiaUtil() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this);
		return isDiaUtil(cal);
	}

	public DiaUtil proximoDiaUtil() {
		return proximoDiaUtil(1);
	}
	
	public DiaUtil proximoDiaUtil(int nDias) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this);

		// Each step moves at least one day: from a Friday, n=1 gives Monday and n=2 gives Tuesday;
		// n≤0 returns the same day.
		for (int i = 0; i < nDias; i++) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
			while (!isDiaUtil(cal)) {
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
		}

		return new DiaUtil(cal.getTime());
	}
	
	public DiaUtil aumentaDiaUtil(int nDias) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this);

		for (int i = 0; i < nDias; i++) {
			// The first step doesn't move, so the current day counts: from a Friday, n=1 gives
			// Friday and n=2 gives Monday.
			if(i > 0) {
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
			while (!isDiaUtil(cal)) {
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
		}

		return new DiaUtil(cal.getTime());
	}

}
