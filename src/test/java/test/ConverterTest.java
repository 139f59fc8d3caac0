/*
 * Tests the Converter window the way a user would: main opens it once, and openWindow finds it by
 * title and keeps its field, button and Output area in static fields that every test shares. Each
 * test writes a one-sheet workbook with Apache POI into a temporary folder, and click submits its
 * path on the event thread. The test then checks the Output text and the two CSV files written in
 * the working directory, which deleteOutputs removes after every test.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the Converter window as a user does: types a path, clicks Convert and reads the Output
 * area and the files written into the working directory.
 */
public class ConverterTest {

	/**
	 * Expected text before the file name in the location field, ending in the segment for folder
	 * code 77.
	 */
	private static final String LOCATION = "\"//fileserver.example/caladmin/documents/doc_mgr/77/";

	/**
	 * Named after workbook's fixed "book.xlsx", plus a suffix, in the working directory rather
	 * than the temporary folder.
	 */
	private static final File DOCUMENTS = new File("book.xlsx_DOCUMENTS.csv");
	private static final File TAGS = new File("book.xlsx_TAGS.csv");

	private static JFrame window;
	private static JTextField path;
	private static JButton convert;
	private static JTextArea output;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void openWindow() throws Exception {
		Converter.main(new String[0]);
		// Running an empty task and waiting lets any setup that main queued on the event thread
		// finish before the frames are searched.
		EventQueue.invokeAndWait(() -> {});
		for (Frame frame : Frame.getFrames()) {
			// If no frame has this title, window stays null and the next loop throws.
			if ("Converter".equals(frame.getTitle())) window = (JFrame) frame;
		}
		// Only direct children of the content pane are searched; if two share a type, the later
		// one is kept.
		for (Component c : window.getContentPane().getComponents()) {
			if (c instanceof JTextField) path = (JTextField) c;
			if (c instanceof JButton) convert = (JButton) c;
			if (c instanceof JTextArea) output = (JTextArea) c;
		}
	}

	@After
	public void deleteOutputs() {
		DOCUMENTS.delete();
		TAGS.delete();
	}

	@Test
	public void mainShowsTheColumnGuide() {
		assertTrue(window.isShowing());
		assertFalse(window.isResizable());
		int columns = 0, required = 0;
		for (Component c : window.getContentPane().getComponents()) {
			// matches needs the whole text to fit, and "." stops at a line break, so only one-line
			// entries count as columns.
			if (c instanceof JTextPane && ((JTextPane) c).getText().matches("\\d+\\) .*")) {
				columns++;
				if (Color.YELLOW.equals(c.getBackground())) required++;
			}
		}
		assertEquals(16, columns);
		assertEquals(5, required);
	}

	@Test
	public void convertWritesBothFiles() throws Exception {
		Object[] textFolder = row("x", "roads", 20240131);
		// The folder code is given as the text "77" rather than the number, yet the expected line
		// is identical.
		textFolder[9] = "77";
		// The names "x.", "xpdf", "x" and "x.pdf" all come out as x.pdf. Both 20240131 and serial
		// 45322.0 come out as 2024-01-31.
		File book = workbook(
				row("x.", "roads", 20240131),
				Arrays.copyOf(row("xpdf", 12, 20240131), 15),
				textFolder,
				row("x.pdf", "rail", 45322.0));

		assertEquals("Success", click(book.getPath()));
		String start = "\"Plan\";\"Ann\";\"Short\";\"7\";\"North\";\"2024-01-31\";\"null\";\"null\";";
		String line = start + LOCATION + "x.pdf\";\"yes\";\"USA\";\"CA\";\"Report\";\"40\"";
		// The 15-cell row has no column 15, so its line ends at the last ';', which is the full
		// line minus its final "40".
		assertEquals(Arrays.asList(line, line.substring(0, line.length() - 4), line, line),
				Files.readAllLines(DOCUMENTS.toPath()));
		assertEquals(Arrays.asList("\"roads\"", "\"12\"", "\"roads\"", "\"rail\""),
				Files.readAllLines(TAGS.toPath()));
	}

	@Test
	public void failuresShowExceptionAndLeaveNoFiles() throws Exception {
		// The temporary folder is new for each test, so this path names no file.
		assertTrue(click(new File(folder.getRoot(), "book.xlsx").getPath()).startsWith("Exception :"));
		assertFalse(DOCUMENTS.exists() || TAGS.exists());

		// A four-digit date fails, while the eight-digit 20240131 above is accepted.
		File shortDate = workbook(row("x.pdf", "roads", 2024));
		assertTrue(click(shortDate.getPath()).startsWith("Exception :"));
		assertFalse(DOCUMENTS.exists() || TAGS.exists());
	}

	private static String click(String text) throws Exception {
		EventQueue.invokeAndWait(() -> {
			path.setText(text);
			convert.doClick();
		});
		return output.getText();
	}

	/**
	 * One row's 16 cells: a submit date (a Double is a date-formatted serial), a date as text, a
	 * blank optional cell, folder code 77.
	 */
	private static Object[] row(String fileName, Object tag, Object submitDate) {
		// Index 8 holds the tag that goes to TAGS, 9 the folder code and 10 the file name.
		return new Object[] { "Plan", "Ann", "Short", 7, "North", submitDate, "2024-02-01", null,
				tag, 77, fileName, "yes", "USA", "CA", "Report", 40 };
	}

	private File workbook(Object[]... rows) throws Exception {
		XSSFWorkbook wb = new XSSFWorkbook();
		XSSFSheet sheet = wb.createSheet();
		CellStyle date = wb.createCellStyle();
		// Format 14 is a built-in date format, so Double cells read as dates. Integer cells stay
		// plain numbers.
		date.setDataFormat((short) 14);
		for (int r = 0; r < rows.length; r++) {
			Row row = sheet.createRow(r);
			for (int c = 0; c < rows[r].length; c++) {
				Object value = rows[r][c];
				if (value instanceof String) row.createCell(c).setCellValue((String) value);
				else if (value instanceof Integer) row.createCell(c).setCellValue((Integer) value);
				else if (value instanceof Double) {
					row.createCell(c).setCellValue((Double) value);
					row.getCell(c).setCellStyle(date);
				}
				else row.createCell(c);
			}
		}
		File file = new File(folder.getRoot(), "book.xlsx");
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}
		return file;
	}
}
