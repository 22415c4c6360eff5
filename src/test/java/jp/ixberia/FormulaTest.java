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
}
