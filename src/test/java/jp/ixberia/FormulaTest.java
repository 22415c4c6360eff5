/*
 * Enters values and formulas through the pad and checks what the page shows, covering operators,
 * references, ranges, functions and error values. check puts each formula-then-shown pair in its
 * own cell, so earlier results stay on the sheet for later formulas to use.
 */
package jp.ixberia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormulaTest extends AppTest {
	@Test
	public void enterValuesAndFormulas() throws Exception {
		start();
		enter("A1", "12");
		enter("A2", "=A1*2+1");
		enter("B1", "text");
		assertEquals("12", cell("A1"));
		assertEquals("25", cell("A2"));
		assertEquals("text", cell("B1"));
		tap("A2");
		assertEquals("=A1*2+1", field());
		tap("A1");
		assertEquals("12", field());
	}

	/** Enters each formula in the next cell, row by row, and checks what it shows. */
	void check(String... formulaThenShown) throws Exception {
		for (int i = 0; i < formulaThenShown.length; i += 2) {
			// Pair k = i/2 goes to column k/10 and row k%10+1, filling A1 to A10 and then B1
			// onward. For example, i = 20 gives k = 10 and cell B1.
			String name = (char) ('A' + i / 20) + "" + (i / 2 % 10 + 1);
			enter(name, formulaThenShown[i]);
			// The formula is the failure message, so a mismatch names its input.
			assertEquals(formulaThenShown[i], formulaThenShown[i + 1], cell(name));
		}
	}

	@Test
	public void precedenceAndComparisons() throws Exception {
		start();
		// =-2*3+10/4 works out as -6+2.5 = -3.5. Comparisons bind looser than +, so =1+1<3 is 2<3,
		// which is TRUE.
		check("=1+2*3", "7", "=(1+2)*3", "9", "=-2*3+10/4", "-3.5", "=1+1<3", "TRUE", "=3>4", "FALSE",
				"=2=2", "TRUE", "=1<>1", "FALSE", "=2<=2", "TRUE");
	}

	@Test
	public void referencesAndRangesRecalculate() throws Exception {
		start();
		check("1", "1", "2", "2", "3", "3");
		enter("B1", "=sum(A1:A3)");
		enter("C1", "=SUM(a1:B1)");
		enter("D1", "=$A$1*10");
		enter("E1", "=average(A1:A3)");
		enter("F1", "=A1:A3");
		// With 1, 2 and 3 in A1 to A3, SUM gives 6 and C1 adds A1 and B1 for 7, accepting
		// lower-case names. $A$1*10 gives 10, the average is 2, and a bare range shows #VALUE!.
		// Setting A1 to 10 must then recalculate each cell to 15, 25, 100 and 5.
		assertEquals("6 7 10 2 #VALUE!", cell("B1") + " " + cell("C1") + " " + cell("D1") + " " + cell("E1") + " " + cell("F1"));
		enter("A1", "10");
		assertEquals("15 25 100 5", cell("B1") + " " + cell("C1") + " " + cell("D1") + " " + cell("E1"));
	}

	@Test
	public void functions() throws Exception {
		start();
		// The 26 pairs fill A1 to C6. round must give 2.68 for 2.675 and 1300 for 1250 at -2.
		// =if(1,2,1/0) shows 2, so the branch not taken leaves no error.
		check("=max(1,5,3)", "5", "=min(4,2)", "2", "=average(1,2,3,4)", "2.5", "=sum(1,2,3)", "6",
				"=round(sin(pi()/2),2)", "1", "=cos(0)", "1", "=tan(0)", "0", "=asin(1)*2", "3.141592654",
				"=acos(1)", "0", "=atan(1)*4", "3.141592654", "=exp(1)", "2.718281828", "=sqrt(16)", "4",
				"=round(2.675,2)", "2.68", "=round(1250,-2)", "1300", "=roundup(-1.21,1)", "-1.3",
				"=rounddown(1.99,0)", "1", "=int(-1.5)", "-2", "=abs(-3)", "3", "=power(2,10)", "1024",
				"=fact(5)", "120", "=log(8,2)", "3", "=log(100)", "2", "=if(1>2,5,6)", "6", "=if(1<2,5)", "5",
				"=rand()<1", "TRUE", "=if(1,2,1/0)", "2");
	}

	@Test
	public void errorsStayInTheirCells() throws Exception {
		start();
		// These pairs fill A1 to A10. A4 refers to itself and K1 lies outside the 10-column sheet,
		// so both show #REF!. A8 doubles text, A9 takes on A1's #DIV/0!, and A10 shows that later
		// cells still work.
		check("=1/0", "#DIV/0!", "=foo(1)", "#NAME?", "=1+", "#NAME?", "=A4+1", "#REF!", "=K1", "#REF!",
				"=sqrt(-1)", "#NUM!", "abc", "abc", "=A7*2", "#VALUE!", "=A1+1", "#DIV/0!", "=2+2", "4");
	}
}
