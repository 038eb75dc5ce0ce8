/*
 * A scratch program that prints list and date results. It first builds the list [3, 1, 2, 3], then
 * prints the date three days from today and its weekday. Next it prints the Sunday and Saturday of
 * the current Calendar week, and finally the first and last days of a month.
 */
package utils;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class Main {

	public static void main(String[] args) throws IOException, ClassNotFoundException {
		
		

		Object[] myIntArray = new Object[] {1, 2, 3};
		// The copy into ArrayList is needed because `Arrays.asList` is fixed-size, and calling
		// `addAll` on it would throw UnsupportedOperationException.
		List<Object> asList = new ArrayList<Object>(Arrays.asList(new Object[]{3}));
		asList.addAll(Arrays.asList(myIntArray));
		System.out.println(asList);

		LocalDate hoje = LocalDate.now();
		hoje = hoje.plusDays(3);
		System.out.println(hoje);
		
		System.out.println(hoje.getDayOfWeek());
		
		 Calendar cal = Calendar.getInstance();
		 cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		 Date domingo  = cal.getTime();
		 // Saturday is derived as Sunday plus 6 days.
		 cal.add(Calendar.DAY_OF_WEEK, 6);
		 Date sabado = cal.getTime(); 
		 
		 System.out.println(domingo);
		 System.out.println(sabado);
		 
		 // The calendar now sits on that Saturday, so the first and last days are taken from
		 // Saturday's month.
		 cal.set(Calendar.DATE, 1);
		 Date primeiro  = cal.getTime();
		 // `getActualMaximum` yields that month's real length, from 28 to 31.
		 cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		 Date ultimo  = cal.getTime();
		 System.out.println(primeiro);
		 System.out.println(ultimo);

	}

}
