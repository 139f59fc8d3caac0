package test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Iterator;

import javax.swing.JTextArea;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Converts the first sheet of an .xlsx workbook into two CSV files, with quoted values separated
 * by semicolons.
 */
public class ExcelReader {
	
	/**
	 * Zero-based cell positions; Converter's labels show the same columns numbered from 1.
	 */
	private static final int SUBREGION_KEY = 4;
	private static final int REGION_KEY = 3;
	private static final int SUBMIT_DATE = 5;
	private static final int PUBLISH_DATE = 6;
	private static final int TAGS_COLUMN = 8;
	private static final int FOLDER_NAME = 9;
	private static final int FILE_NAME = 10;

	 static void readXlsx(File inputFile, JTextArea txtErrors) throws FileNotFoundException, UnsupportedEncodingException {
		// Outputs are named from the input's file name only, so they land in the working
		// directory, e.g. data.xlsx gives data.xlsx_TAGS.csv. They are created before the try, so
		// their exceptions reach the caller, and the tags writer is closed if the second fails.
		PrintWriter writerTags = new PrintWriter(inputFile.getName() + "_TAGS.csv", "UTF-8");
		PrintWriter writerData;
		try {
			writerData = new PrintWriter(inputFile.getName() + "_DOCUMENTS.csv", "UTF-8");
		} catch (FileNotFoundException e) {
			writerTags.close();
			throw e;
		}
        try {
            //creating the Workbook instance
            XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(inputFile));
 
            //Get the first sheet
            XSSFSheet sheet = wb.getSheetAt(0); 
            Cell cell;
            Row row;
            
            //Iterate through sheet to import data
            int rows = 0;
            Iterator<Row> rowIterator = sheet.iterator();
            while (rowIterator.hasNext()) {
                row = rowIterator.next(); //For each row, iterate through all the columns

                // column counts the cells the iterator returns, not the sheet's column index, so a
                // cell missing from the row shifts every later value left.
                int column = 0;
                // Reset for each row. It starts with an opening quote that the file name cell
                // closes.
                String Location = "\"//fileserver.example/caladmin/documents/doc_mgr/";
                Iterator<Cell> cellIterator = row.cellIterator();
                while (cellIterator.hasNext()) {
                    cell = cellIterator.next(); //For each cell, write its value
               
                    switch (cell.getCellType()) 
                    {
                        case Cell.CELL_TYPE_NUMERIC:
                        {
                        	// The int cast drops any fractional part.
                        	String CellValueString = Integer.toString((int) cell.getNumericCellValue());
                        	switch(column){
                        	// Date numbers are split by position, e.g. 12345678 becomes
                        	// "1234-56-78"; a cell formatted as a date is first read as YYYYMMDD.
                        	// Fewer than 6 digits makes substring throw, and the outer catch then
                        	// deletes both outputs.
                        	case PUBLISH_DATE:
                        	case SUBMIT_DATE:
                        		if (DateUtil.isCellDateFormatted(cell)) {
                        			CellValueString = new SimpleDateFormat("yyyyMMdd").format(cell.getDateCellValue());
                        		}
	                        	//Change from YYYYMMDD -> YYYY-MM-DD
		                        	CellValueString = CellValueString.substring(0,4) + "-" + CellValueString.substring(4,6) + "-" + CellValueString.substring(6);
		                        //Print out SUBMIT_DATE & PUBLISH_DATE
		                        writerData.print("\"" + CellValueString + "\";");
		                        break;
                        	// Each tag becomes its own line in the tags file, with nothing tying
                        	// it to its row.
                        	case TAGS_COLUMN:
	                        	//Print out tags column, one per line
	                            writerTags.write("\"" + CellValueString + "\"" + "\n" );
	                            
                            	break;
                        	// The folder code is appended at most once, and before FILE_NAME
                        	// (column 10) reads Location.
                        	case FOLDER_NAME:
                        		//folder code becomes part of the document location
                        		if(!Location.endsWith(CellValueString+"/")){
                        			Location += CellValueString + "/";
                        		}
                        		break;
                        	default:
                        		
                        		// Column 15 ends the row's line; later cells are not written.
                        		if(column == 15){
                        			//if last cell column on the row
                        			writerData.print("\"" + CellValueString + "\"" + "\n");
                        		}else if (column < 15){
                        			writerData.print("\"" + CellValueString + "\";");
                        		}
                        	}
                        	
                        	// Flushed after every cell so each file holds everything written so
                        	// far.
                        	writerData.flush();
                        	writerTags.flush();
                            break;
                        }
                        case Cell.CELL_TYPE_STRING:
                        {
                        	String CellString = cell.getStringCellValue();
							switch (column) {

							case PUBLISH_DATE:
							case SUBMIT_DATE:
								// A date given as text is written as null, not converted.
								writerData.print("\"null\";");
								break;
							case TAGS_COLUMN:
								writerTags.write("\"" + CellString + "\""
										+ "\n");
								break;
							case FOLDER_NAME:
								if (!Location.endsWith(CellString + "/")) {
									Location += CellString + "/";
								}
								break;
							// Forces a .pdf ending: "a." gives "a.pdf", "a" gives "a.pdf", "apdf"
							// gives "a.pdf", and "a.pdf" is unchanged. Location comes first, so
							// the path carries the folder code.
							case FILE_NAME:
								// Convert ending to .pdf if needed
								if (CellString.endsWith(".")) {
									writerData.print(Location + CellString
											+ "pdf\"");
								} else if (!(CellString.endsWith("pdf"))) {
									writerData.print(Location + CellString
											+ ".pdf\"");
								} else if (CellString.endsWith("pdf")
										&& !(CellString.endsWith(".pdf"))) {
									CellString = CellString.substring(0, CellString.lastIndexOf("pdf"))
											+ ".pdf";
									writerData.print(Location + CellString
											+ "\"");
								} else {
									writerData.print(Location + CellString
											+ "\"");
								}
								writerData.print(";");
								break;

							default:

								if (column == 15) {
									// if last cell column on the row
									writerData.print("\"" + CellString + "\""
											+ "\n");
								} else if (column < 15) {
									writerData.print("\"" + CellString + "\"" + ";");
								}

							}
                        	writerData.flush();
                        	writerTags.flush();
                        	
                        	break;
                        }
                        case Cell.CELL_TYPE_BLANK:
		                    {
		                    	// A blank required cell ends the whole application at once. Files
		                    	// written so far stay on disk, and the catch below does not run.
		                    	if(column == FOLDER_NAME){
		                    		txtErrors.setText("Error: Folder identification number needed!");
		                    		System.exit(-1);
		                    	}else if(column == FILE_NAME ){
		                    		txtErrors.setText("Error: Filename needed!");
		                    		System.exit(-1);
		                    	}else if(column == TAGS_COLUMN){
		                    		txtErrors.setText("Error: Tags are needed!");
		                    		System.exit(-1);
		                    	}else if(column == REGION_KEY){
		                    		txtErrors.setText("Error: Region Key needed!");
		                    		System.exit(-1);
		                    	}else if(column == SUBREGION_KEY){
		                    		txtErrors.setText("Error: Subregion Key needed!");
		                    		System.exit(-1);
		                    	}
		                    	if(column == 15){
		                    		//if last cell column on the row
		                			writerData.print("\"null\"" + "\n");
		                			txtErrors.setText("Error in the cell, aborting");
		                		}else if (column < 15){
		                			// Blank optional cells are written as null so that later
		                			// values keep their positions.
		                			writerData.print("\"null\";");
		                		}
		                		txtErrors.setText("Error in the cell, aborting");
		                        break;
		                    }
                        // Other cell types write nothing, but column still advances.
                        default:
                        	txtErrors.setText("Error in the cell, aborting");
                        	break;
                    } 
                    column++;
                }
                // A row with fewer than 16 cells never reaches column 15, so end its line here.
                if (column > 0 && column < 16) {
                	writerData.print("\n");
                }
                rows++;
                txtErrors.setText("Completed row: " + rows);
            }
            writerData.close();
            writerTags.close();
            txtErrors.setText("Success");
        }
        catch(Exception e)
        {
        	// Any failure closes both writers and deletes both files, so an error leaves no
        	// partial output.
        	writerData.close();
            writerTags.close();
        	txtErrors.setText("Exception :" + e.getMessage());
        	new File(inputFile.getName() + "_TAGS.csv").delete();
        	new File(inputFile.getName() + "_DOCUMENTS.csv").delete();
        }
    }
		
}
