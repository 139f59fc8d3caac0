/*
 * Builds the converter's single fixed-size window, which lists the sixteen spreadsheet columns the
 * reader expects, marks the required ones in yellow and offers a path field, a Convert button and
 * an output area. Clicking Convert hands the typed path and the output area to
 * ExcelReader.readXlsx. That method writes the CSV files and reports progress, success or errors
 * by setting the area's text. All components are placed with absolute pixel bounds, so the layout
 * depends on the frame size set here.
 */
package test;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

public class Converter {

	/**
	 * The label panes are kept as fields, but only initialize touches them; they carry static text
	 * and are never changed after setup.
	 */
	private JFrame frmConverter;
	private JTextField txtFilePath;
	private JTextPane txtpnAcceptedFileExtensions;
	private JTextPane txtpnRequiredColumns;
	private JTextPane txtpnTitle;
	private JTextPane txtpnAuthors;
	private JTextPane txtpnAbstract;
	private JTextPane txtpnRegionKey;
	private JTextPane txtpnSubregionKey;
	private JTextPane txtpnSubmitDate;
	private JTextPane txtpnPublishDate;
	private JTextPane txtpnPageCount;
	private JTextPane txtpnKeywords;
	private JTextPane txtpnFolderCode;
	private JTextPane txtpnFileName;
	private JTextPane txtpnRegional;
	private JTextPane txtpnCountry;
	private JTextPane txtpnState;
	private JTextPane txtpnSource;
	private JTextPane txtpnYellowIndicatesRequired;
	private JTextPane txtpnRegResearch;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Swing components must be created on the event dispatch thread, so the whole window is
		// built inside invokeLater rather than on the main thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Converter window = new Converter();
					window.frmConverter.setVisible(true);
				} catch (Exception e) {
					// If construction fails, the trace goes to standard error and no window is
					// shown, so the application just stays idle.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public Converter() {
		initialize();
	}


	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmConverter = new JFrame();
		// The content pane uses a null layout below, so every child's position is fixed in pixels;
		// resizing is turned off because nothing would reflow.
		frmConverter.setResizable(false);
		frmConverter.setTitle("Converter");
		frmConverter.setBounds(100, 100, 697, 423);
		// EXIT_ON_CLOSE ends the JVM when the frame closes, which matters because readXlsx also
		// calls System.exit on a blank required cell, closing the window mid-run.
		frmConverter.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frmConverter.getContentPane().setLayout(null);
		
		// Kept local rather than as a field; the anonymous listener below captures it, which Java
		// allows because it is never reassigned.
		JTextArea textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		textArea.setBounds(10, 311, 500, 74);
		frmConverter.getContentPane().add(textArea);
		
		JButton btnConvert = new JButton("Convert");
		// The button fills the whole right strip of the 697-pixel-wide frame, from x 520 to 692.
		btnConvert.setBounds(520, 0, 172, 390);
		btnConvert.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent event) {
				// txtFilePath is assigned further down; this works because the listener only runs
				// after initialize has returned. The path is read at click time, and a relative
				// path resolves against the working directory.
				File inputFile = new File(txtFilePath.getText());
				// readXlsx runs on the event dispatch thread, so the window does not repaint until
				// it returns; the intermediate row-count messages are overwritten before they can
				// be seen, and only the final text shows.
				try {
					ExcelReader.readXlsx(inputFile,textArea);
				} catch (FileNotFoundException | UnsupportedEncodingException e) {
					// Only the two checked exceptions from opening the output writers reach here;
					// readXlsx catches everything else itself and reports it in the same area.
					textArea.setText("Exception :" + e.getMessage());
			    }
			}	
		} );
		frmConverter.getContentPane().add(btnConvert);
		
		txtFilePath = new JTextField();
		txtFilePath.setBounds(10, 254, 500, 22);
		frmConverter.getContentPane().add(txtFilePath);
		// Under the null layout the bounds set above fix the field's width, so this column hint
		// does not change its size.
		txtFilePath.setColumns(10);
		
		JTextPane txtpnEnterFilePath = new JTextPane();
		txtpnEnterFilePath.setBackground(SystemColor.control);
		txtpnEnterFilePath.setEditable(false);
		txtpnEnterFilePath.setText("Enter Filepath and Filename Below:");
		txtpnEnterFilePath.setBounds(10, 231, 209, 22);
		frmConverter.getContentPane().add(txtpnEnterFilePath);
		
		JTextPane txtpnOutput = new JTextPane();
		txtpnOutput.setBackground(SystemColor.control);
		txtpnOutput.setEditable(false);
		txtpnOutput.setText("Output:");
		txtpnOutput.setBounds(10, 289, 50, 22);
		frmConverter.getContentPane().add(txtpnOutput);
		
		txtpnAcceptedFileExtensions = new JTextPane();
		txtpnAcceptedFileExtensions.setBackground(SystemColor.control);
		txtpnAcceptedFileExtensions.setEditable(false);
		// The reader opens the file with XSSFWorkbook, which reads only the .xlsx format; this
		// label is the only place that tells the user.
		txtpnAcceptedFileExtensions.setText("Accepted File Extensions: .xlsx");
		txtpnAcceptedFileExtensions.setBounds(10, 13, 180, 22);
		frmConverter.getContentPane().add(txtpnAcceptedFileExtensions);
		
		txtpnRequiredColumns = new JTextPane();
		txtpnRequiredColumns.setBackground(SystemColor.control);
		txtpnRequiredColumns.setEditable(false);
		// The reader counts a row's cells from zero, so each label's number is one more than the
		// index it checks; for example "4) Region Key" matches REGION_KEY, which is 3.
		txtpnRequiredColumns.setText("Required Excel Columns: (In the Given Order)");
		txtpnRequiredColumns.setBounds(10, 46, 272, 22);
		frmConverter.getContentPane().add(txtpnRequiredColumns);
		
		txtpnTitle = new JTextPane();
		txtpnTitle.setBackground(SystemColor.control);
		txtpnTitle.setEditable(false);
		txtpnTitle.setText("1) Title");
		txtpnTitle.setBounds(40, 80, 107, 25);
		frmConverter.getContentPane().add(txtpnTitle);
		
		txtpnAuthors = new JTextPane();
		txtpnAuthors.setBackground(SystemColor.control);
		txtpnAuthors.setEditable(false);
		txtpnAuthors.setText("2) Authors");
		txtpnAuthors.setBounds(40, 105, 107, 25);
		frmConverter.getContentPane().add(txtpnAuthors);
		
		txtpnAbstract = new JTextPane();
		txtpnAbstract.setBackground(SystemColor.control);
		txtpnAbstract.setEditable(false);
		txtpnAbstract.setText("3) Abstract");
		txtpnAbstract.setBounds(40, 130, 107, 25);
		frmConverter.getContentPane().add(txtpnAbstract);
		
		txtpnRegionKey = new JTextPane();
		// The five yellow labels (Region Key, Subregion Key, Keywords, Folder Code, File Name) are
		// exactly the columns for which readXlsx stops the program when the cell is blank.
		txtpnRegionKey.setBackground(Color.YELLOW);
		txtpnRegionKey.setEditable(false);
		txtpnRegionKey.setText("4) Region Key");
		txtpnRegionKey.setBounds(40, 155, 107, 25);
		frmConverter.getContentPane().add(txtpnRegionKey);
		
		txtpnSubregionKey = new JTextPane();
		txtpnSubregionKey.setBackground(Color.YELLOW);
		txtpnSubregionKey.setEditable(false);
		txtpnSubregionKey.setText("5) Subregion Key");
		// The labels form a grid of four columns at x 40, 160, 280 and 400, each holding four rows
		// at y 80, 105, 130 and 155, and are numbered down each column.
		txtpnSubregionKey.setBounds(160, 80, 107, 25);
		frmConverter.getContentPane().add(txtpnSubregionKey);
		
		txtpnSubmitDate = new JTextPane();
		txtpnSubmitDate.setBackground(SystemColor.control);
		txtpnSubmitDate.setEditable(false);
		txtpnSubmitDate.setText("6) Submit Date");
		txtpnSubmitDate.setBounds(160, 105, 107, 25);
		frmConverter.getContentPane().add(txtpnSubmitDate);
		
		txtpnPublishDate = new JTextPane();
		txtpnPublishDate.setBackground(SystemColor.control);
		txtpnPublishDate.setEditable(false);
		txtpnPublishDate.setText("7) Publish Date");
		txtpnPublishDate.setBounds(160, 130, 107, 25);
		frmConverter.getContentPane().add(txtpnPublishDate);
		
		txtpnPageCount = new JTextPane();
		txtpnPageCount.setBackground(SystemColor.control);
		txtpnPageCount.setEditable(false);
		txtpnPageCount.setText("8) Page Count");
		txtpnPageCount.setBounds(160, 155, 107, 25);
		frmConverter.getContentPane().add(txtpnPageCount);
		
		txtpnKeywords = new JTextPane();
		txtpnKeywords.setBackground(Color.YELLOW);
		txtpnKeywords.setEditable(false);
		txtpnKeywords.setText("9) Keywords");
		txtpnKeywords.setBounds(280, 80, 107, 25);
		frmConverter.getContentPane().add(txtpnKeywords);
		
		txtpnFolderCode = new JTextPane();
		txtpnFolderCode.setBackground(Color.YELLOW);
		txtpnFolderCode.setEditable(false);
		txtpnFolderCode.setText("10) Folder Code");
		txtpnFolderCode.setBounds(280, 105, 107, 25);
		frmConverter.getContentPane().add(txtpnFolderCode);
		
		txtpnFileName = new JTextPane();
		txtpnFileName.setBackground(Color.YELLOW);
		txtpnFileName.setEditable(false);
		txtpnFileName.setText("11) File Name");
		txtpnFileName.setBounds(280, 130, 107, 25);
		frmConverter.getContentPane().add(txtpnFileName);
		
		txtpnRegional = new JTextPane();
		txtpnRegional.setBackground(SystemColor.control);
		txtpnRegional.setEditable(false);
		txtpnRegional.setText("12) Regional");
		txtpnRegional.setBounds(280, 155, 107, 25);
		frmConverter.getContentPane().add(txtpnRegional);
		
		txtpnCountry = new JTextPane();
		txtpnCountry.setBackground(SystemColor.control);
		txtpnCountry.setText("13) Country");
		txtpnCountry.setEditable(false);
		txtpnCountry.setBounds(400, 80, 107, 25);
		frmConverter.getContentPane().add(txtpnCountry);
		
		txtpnState = new JTextPane();
		txtpnState.setBackground(SystemColor.control);
		txtpnState.setText("14) State");
		txtpnState.setEditable(false);
		txtpnState.setBounds(400, 105, 107, 25);
		frmConverter.getContentPane().add(txtpnState);
		
		txtpnSource = new JTextPane();
		txtpnSource.setBackground(SystemColor.control);
		txtpnSource.setText("15) Source");
		txtpnSource.setEditable(false);
		txtpnSource.setBounds(400, 130, 107, 25);
		frmConverter.getContentPane().add(txtpnSource);
		
		txtpnYellowIndicatesRequired = new JTextPane();
		// This legend explains the yellow backgrounds; keep it in step if the reader's
		// required-column checks change.
		txtpnYellowIndicatesRequired.setText("* Yellow Indicates Required Column Information");
		txtpnYellowIndicatesRequired.setEditable(false);
		txtpnYellowIndicatesRequired.setBackground(SystemColor.menu);
		txtpnYellowIndicatesRequired.setBounds(224, 193, 283, 25);
		frmConverter.getContentPane().add(txtpnYellowIndicatesRequired);
		
		txtpnRegResearch = new JTextPane();
		// Column 16 is the last one the reader treats specially: index 15 ends the line in the
		// documents CSV.
		txtpnRegResearch.setText("16) Reg Research");
		txtpnRegResearch.setEditable(false);
		txtpnRegResearch.setBackground(SystemColor.menu);
		txtpnRegResearch.setBounds(400, 155, 108, 22);
		frmConverter.getContentPane().add(txtpnRegResearch);
	}
}
