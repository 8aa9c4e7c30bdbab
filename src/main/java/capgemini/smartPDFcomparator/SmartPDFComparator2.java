package capgemini.smartPDFcomparator;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import de.redsix.pdfcompare.CompareResult;
import de.redsix.pdfcompare.PageArea;
import de.redsix.pdfcompare.PdfComparator;
import de.redsix.pdfcompare.env.SimpleEnvironment;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.PDFTextStripperByArea;
import org.slf4j.LoggerFactory;

/*
 * The SmartPDFComparator class is used to compare two PDF documents i.e. expected and actual. 
 * The class also compares images and finds Text in PDF.
 */
public class SmartPDFComparator2 {

	/**
	 * Prefixed directly to each generated output file name; no separator is inserted.
	 */
	private static String destPath = ""; /* this is the path for the comparison output */ 
	private static Color expColor = Color.blue;
	private static Color actColor = Color.green;
	/**
	 * Holds one tenth of the value given to setDiffPercentage.
	 */
	private static double diffPer = 0;
	
	/**
	 * 
	 * Method to set the path location, where the comparison results will be generated/stored.
	 * If no valid location provided, the result will be stored in the current execution folder.
	 * 
	 * @param path
	 */
	public static void setOutputPath(String path) {
		// A null, empty or blank path becomes "". Output names are then built by plain
		// concatenation, so a non-empty path needs its own trailing separator.
		if(isValidStr(path))
			destPath = path;
		else
			destPath="";		
	}
	
	/**
	 * 
	 * Method to set the color, which will be used to highlight the differences in expected PDF.
	 * 
	 * @param clr
	 */
	public static void setExpColor(Color clr) {
		// Any non-null color passes this check. A null color throws NullPointerException here and
		// the current color stays.
		if(!clr.toString().isEmpty())
			SmartPDFComparator2.expColor = clr;		
	}
	
	/**
	 * 
	 * Method to set the color, which will be used to highlight the differences in actual PDF.
	 * 
	 * @param clr
	 */
	public static void setActColor(Color clr) {
		// Any non-null color passes this check. A null color throws NullPointerException here and
		// the current color stays.
		if(!clr.toString().isEmpty())
			SmartPDFComparator2.actColor = clr;		
	}
	
	/**
	 * Only values from 0 to 10 inclusive are accepted; anything else leaves the stored value
	 * unchanged. The value is stored divided by 10, so 5 is kept as 0.5 and passed as the allowed
	 * percentage to the image comparison.
	 */
	public static void setDiffPercentage(double per) {
		if(per<=10 && per>=0)
			SmartPDFComparator2.diffPer = per/10;	
	}
	
	public static String getOutputPath() {
		return destPath;
	}
	
	public static Color getExpColor() {
		return SmartPDFComparator2.expColor;		
	}
	
	public static Color getActColor(Color clr) {
		return SmartPDFComparator2.actColor;		
	}
	
	/**
	 * Reverses the division in the setter, so a stored 0.5 is returned as 5.
	 */
	public static double getDiffPercentage() {
		return SmartPDFComparator2.diffPer*10;
	}
	
	/**
	 * 
	 * This method is used to compare 2 PDF files. The comparison is text based. The text of both PDFs 
	 * is extracted and compared; differing rows are printed. 
	 * 
	 * @param expectedPDF - specify expected PDF document file path with file name
	 * @param actualPDF   - specify actual PDF document file path with file name
	 * @return boolean true/false, indicating if files are same or not. Also prints differences if any.
	 * @throws Exception
	 */
	public static boolean comparePDFtext(String expectedPDF, String actualPDF) throws Exception {

		boolean status = false;
		PDDocument expPDFdocument = null;
		PDDocument actPDFdocument = null;
		String actPdfData = "";
		String expPdfData = "";

		System.out.println(">>> PDF Comparison Started! " + LocalDateTime.now());
		System.out.println(">>> Comparison is text based !");

		try {
			List<String> expListData = new ArrayList<>();
			List<String> actListData = new ArrayList<>();
			
			if(!(isValidStr(expectedPDF) && isValidStr(actualPDF))) {
				System.out.println("Please provide valid file names!");
				System.out.println(">>> PDF Comparison Terminated! " + LocalDateTime.now());							
				return false;
			}
			
			expPDFdocument = PDDocument.load(new File(expectedPDF));
			actPDFdocument = PDDocument.load(new File(actualPDF));

			// Page count is checked before encryption. A page-count mismatch is therefore reported
			// even when a file is also encrypted.
			if (expPDFdocument.getNumberOfPages() != actPDFdocument.getNumberOfPages()) {

				System.out.println("Pages not equal," + " expected file page count: "
						+ expPDFdocument.getNumberOfPages() + " Actual file page count: "
						+ actPDFdocument.getNumberOfPages());
				System.out.println(">>> PDF Comparison Terminated! " + LocalDateTime.now());
				
				expPDFdocument.close();
				actPDFdocument.close();
				return false;
			}

			if (expPDFdocument.isEncrypted() || actPDFdocument.isEncrypted()) {
				System.out.println(">>> Error: Files are encrypted or password protected!");
				System.out.println(">>> PDF Comparison Terminated! " + LocalDateTime.now());				
				
				expPDFdocument.close();
				actPDFdocument.close();
				return false;
			}

			// Creating PDFTextStripper object
			PDFTextStripper Tstripper = new PDFTextStripper();
			// Sorting by position and adding formatting make the row split follow the visual
			// layout. Both documents use the same stripper settings so their rows line up.
			Tstripper.setSortByPosition(true);
			Tstripper.setAddMoreFormatting(true);
			
			expPdfData=Tstripper.getText(expPDFdocument);
			actPdfData= Tstripper.getText(actPDFdocument);	

			if (!expPdfData.equals(actPdfData)) {
				
				System.out.println(">>> Found differences in PDF text!\n");
				status = false;
				
				// StringTokenizer drops empty tokens, so blank lines never become rows. Row
				// indexes therefore count only non-empty lines.
				StringTokenizer stExpPdf = new StringTokenizer(expPdfData,"\n");
				StringTokenizer stActPdf = new StringTokenizer(actPdfData,"\n");
				
				while (stExpPdf.hasMoreTokens()) { 
					expListData.add(stExpPdf.nextToken()); 
				} 
				
				while (stActPdf.hasMoreTokens()) { 
					actListData.add(stActPdf.nextToken()); 
				}				
				
				int len=actListData.size();
				
				if(actListData.size() != expListData.size()) {
					
					System.out.println("Acutal PDF Rows:"+ actListData.size());
					System.out.println("Exp PDF Rows:"+ expListData.size());
					
						// Iterate over the longer list so extra rows on either side are still
						// printed, shown against "Null".
						if (actListData.size() >= expListData.size())
							len= actListData.size();
						else
							len= expListData.size();
				}
				
				for(int i=0;i<len;i++) {
					
					
					if(i>=actListData.size()) {
						System.out.println("Acutal PDF Row:"+i+"> Null\n");
									System.out.println("Expected PDF Row:"+i+"> "+ expListData.get(i));							
												
					}else if(i>=expListData.size()){
						System.out.println("Acutal PDF Row:"+i+"> "+ actListData.get(i));
						System.out.println("Expected PDF Row:"+i+"> Null\n");													
					}					
					
					else {
							// Rows that differ only in leading or trailing whitespace are not
							// printed. The method still returns false, because the whole-text
							// comparison above already failed.
							if(!actListData.get(i).trim().equals(expListData.get(i).trim())) {
								System.out.println("Acutal PDF Row:"+i+"> "+ actListData.get(i));
								System.out.println("Expected PDF Row:"+i+"> "+ expListData.get(i));												
							}							
					}						
					
				}				
			} else {
				System.out.println(">>> Both files are same!");
				status = true;
			}		

			expPDFdocument.close();
			actPDFdocument.close();

		} catch (Exception e) {
			IOUtils.closeQuietly(expPDFdocument);
			IOUtils.closeQuietly(actPDFdocument);
			status = false;
			System.out.println("Error:" +e.getMessage());
		}

		System.out.println(">>> PDF Comparison Completed! " + LocalDateTime.now());
		return status;
	}
	
	
	/**
	 * 
	 * This method is used to compare 2 PDF files. The comparison is image based.
	 * A PDF showing the differences is written to the output path.
	 * 
	 * @param expectedPDF - specify expected PDF document file path with file name
	 * @param actualPDF   - specify actual PDF document file path with file name
	 * @return boolean true/false, indicating if files are same or not. Also prints differences if any.
	 * @throws Exception
	 */
	public static boolean comparePDFvisual(String expectedPDF, String actualPDF) throws Exception {

		boolean status = false;
		PDDocument expPDFdocument = null;
		PDDocument actPDFdocument = null;
		System.out.println(">>> PDF Comparison Started! " + LocalDateTime.now());
		System.out.println(">>> Comparison is image based !");

		try {
			
			if(!(isValidStr(expectedPDF) && isValidStr(actualPDF))) {
				System.out.println("Please provide valid file names!");
				System.out.println(">>> PDF comparison terminated! " + LocalDateTime.now());							
				return false;
			}
			expPDFdocument = PDDocument.load(new File(expectedPDF));
			actPDFdocument = PDDocument.load(new File(actualPDF));

			if (expPDFdocument.getNumberOfPages() != actPDFdocument.getNumberOfPages()) {

				System.out.println("Pages not equal," + " expected file page count: "
						+ expPDFdocument.getNumberOfPages() + " Actual file page count: "
						+ actPDFdocument.getNumberOfPages());
				System.out.println(">>> PDF comparison terminated due to page count mismatch! " + LocalDateTime.now());
				
				expPDFdocument.close();
				actPDFdocument.close();
				return false;
			}
			
			if (expPDFdocument.isEncrypted() || actPDFdocument.isEncrypted()) {
				System.out.println(">>> Error: Files are encrypted or password protected!");
				System.out.println(">>> PDF Comparison Terminated! " + LocalDateTime.now());				
				
				expPDFdocument.close();
				actPDFdocument.close();
				return false;
			}
			
			File f=new File(expectedPDF);            
			DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy_HH-mm-ss");
			// The expected file name must contain a dot. Without one, lastIndexOf returns -1,
			// substring throws, and the catch makes the method return false. The timestamp has
			// one-second resolution, so two runs in the same second for the same file produce the
			// same name.
			String filename = f.getName().substring(0, f.getName().lastIndexOf("."))+"_difference_"+LocalDateTime.now().format(format);

			// Switches the logback root logger off for the whole process, not just this call. Any
			// other logging in the same JVM is silenced from here on.
			Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
			root.setLevel(Level.OFF);
			
			// Writes the difference PDF under destPath plus filename and returns true only when no
			// difference beyond the allowed percentage was found.
			boolean result = new PdfComparator(expectedPDF, actualPDF).
					  withEnvironment(new SimpleEnvironment ().setAllowedDiffInPercent(diffPer).setActualColor(SmartPDFComparator2.actColor).setExpectedColor(SmartPDFComparator2.expColor)).
					  compare().writeTo(destPath+filename);

			if (!result) {
				System.out.println(">>> Differences found!");
				
				// This runs a second, separate comparison with the default environment, only to
				// get the differences as JSON. The custom colors and tolerance are not applied to
				// it. The word "exclusions" in that JSON is relabelled for the console output.
				CompareResult rtn = new PdfComparator(expectedPDF, actualPDF).compare();
				System.out.println(rtn.getDifferencesJson().replace("exclusions", "Differences found in area"));
				System.out.println(">>> PDF showing differences created: "+destPath +filename);
				
				status = false;
			} else {
				System.out.println(">>> Differences not found!");				
				status = true;
			}			
			
			expPDFdocument.close();
			actPDFdocument.close();

		} catch (Exception e) {
			IOUtils.closeQuietly(expPDFdocument);
			IOUtils.closeQuietly(actPDFdocument);
			status = false;
			System.out.println("Error:" +e.getMessage());		
		}

		System.out.println(">>> PDF Comparison Completed! " + LocalDateTime.now());
		return status;
	}
	
	/**
	 * 
	 * This method is used to compare 2 PDF files and allows to ignore content on a specified page from the comparison.
	 * The method is image based; a PDF showing the differences/ignored area is written to the output path.
	 * 
	 * @param expectedPDF - specify expected PDF document file path with file name
	 * @param actualPDF   - specify actual PDF document file path with file name
	 * @param ignorePageNo - page that should be ignored
	 * @return boolean true/false, indicating if files are same or not. Also prints differences/marked-ignored-area in the 
	 *             output path.
	 * @throws Exception
	 */
	public static boolean comparePDFvisual (String expectedPDF, String actualPDF,int ignorePageNo) throws Exception {

		boolean status = false;
		PDDocument expPDFdocument = null;
		PDDocument actPDFdocument = null;
		System.out.println(">>> PDF Comparison Started! " + LocalDateTime.now());
		System.out.println(">>> Comparison is image based with ignored area on page:"+ignorePageNo);

		try {

			if(!(isValidStr(expectedPDF) && isValidStr(actualPDF))) {
				System.out.println("Please provide valid file names!");
				System.out.println(">>> PDF comparison terminated! " + LocalDateTime.now());							
				return false;
			}
			
			expPDFdocument = PDDocument.load(new File(expectedPDF));
			actPDFdocument = PDDocument.load(new File(actualPDF));

			if (expPDFdocument.getNumberOfPages() != actPDFdocument.getNumberOfPages()) {

				System.out.println("Pages not equal," + " expected file page count: "
						+ expPDFdocument.getNumberOfPages() + " Actual file page count: "
						+ actPDFdocument.getNumberOfPages());
				System.out.println(">>> PDF comparison terminated due to page count mismatch! " + LocalDateTime.now());
				
				expPDFdocument.close();
				actPDFdocument.close();
				return false;
			}
			
			if (expPDFdocument.isEncrypted() || actPDFdocument.isEncrypted()) {
				System.out.println(">>> Error: Files are encrypted or password protected!");
				System.out.println(">>> PDF Comparison Terminated! " + LocalDateTime.now());				
				
				expPDFdocument.close();
				actPDFdocument.close();
				return false;
			}
			
			File f=new File(expectedPDF);            
			DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy_HH-mm-ss");
			String filename = f.getName().substring(0, f.getName().lastIndexOf("."))+"_difference_"+LocalDateTime.now().format(format);
			
			Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
			root.setLevel(Level.OFF);

			// PageArea with only a page number excludes that whole page from the difference
			// result.
			boolean result = new PdfComparator<>(expectedPDF, actualPDF).withEnvironment(new SimpleEnvironment ().setAllowedDiffInPercent(diffPer).setActualColor(SmartPDFComparator2.actColor).setExpectedColor(SmartPDFComparator2.expColor)).withIgnore(new PageArea(ignorePageNo)).compare().writeTo(destPath+filename);
			
			if (!result) {
				System.out.println(">>> Differences found!");				
				System.out.println(">>> PDF showing differences created: "+destPath+filename);				
				status = false;
			} else {
				System.out.println(">>> Differences not found!");				
				// A result PDF is written even when no differences are found, showing the ignored
				// area.
				System.out.println(">>> PDF showing ignored area created: "+destPath+filename);	
				status = true;
			}
			
			expPDFdocument.close();
			actPDFdocument.close();

		} catch (Exception e) {
			IOUtils.closeQuietly(expPDFdocument);
			IOUtils.closeQuietly(actPDFdocument);
			status = false;
			System.out.println("Error:"+e.getMessage());
		}

		System.out.println(">>> PDF Comparison Completed! " + LocalDateTime.now());
		return status;
	}
	
	/**
	 * 
	 * This method is used to compare 2 PDF files and allows to ignore an area on a specified page from the comparison.
	 * The method is image based; a PDF showing the differences is written to the output path.
	 * 
	 * @param expectedPDF - specify expected PDF document file path with file name
	 * @param actualPDF   - specify actual PDF document file path with file name
	 * @param ignorePageNo - page holding the ignore-area
	 * @param x,y,x1,y1 - coordinates for the ignore-area 
	 * @return boolean true/false, indicating if files are same or not. Also prints differences in the 
	 *             output path.
	 * @throws Exception
	 */
	public static boolean comparePDFvisual (String expectedPDF, String actualPDF,int ignorePageNo, int x, int y, int x1,int y1) throws Exception {

		boolean status = false;
		PDDocument expPDFdocument = null;
		PDDocument actPDFdocument = null;
		System.out.println(">>> PDF Comparison Started! " + LocalDateTime.now());
		System.out.println(">>> Comparison is image based with ignored area on page:"+ignorePageNo);

		try {

			if(!(isValidStr(expectedPDF) && isValidStr(actualPDF))) {
				System.out.println("Please provide valid file names!");
				System.out.println(">>> PDF comparison terminated! " + LocalDateTime.now());							
				return false;
			}
			
			expPDFdocument = PDDocument.load(new File(expectedPDF));
			actPDFdocument = PDDocument.load(new File(actualPDF));

			if (expPDFdocument.getNumberOfPages() != actPDFdocument.getNumberOfPages()) {

				System.out.println("Pages not equal," + " expected file page count: "
						+ expPDFdocument.getNumberOfPages() + " Actual file page count: "
						+ actPDFdocument.getNumberOfPages());
				System.out.println(">>> PDF comparison terminated due to page count mismatch! " + LocalDateTime.now());
				
				expPDFdocument.close();
				actPDFdocument.close();
				return false;
			}
			
			if (expPDFdocument.isEncrypted() || actPDFdocument.isEncrypted()) {
				System.out.println(">>> Error: Files are encrypted or password protected!");
				System.out.println(">>> PDF Comparison Terminated! " + LocalDateTime.now());				
				
				expPDFdocument.close();
				actPDFdocument.close();
				return false;
			}
			
			File f=new File(expectedPDF);            
			DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy_HH-mm-ss");
			String filename = f.getName().substring(0, f.getName().lastIndexOf("."))+"_difference_"+LocalDateTime.now().format(format);
			
			Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
			root.setLevel(Level.OFF);

			// The four coordinates are passed to PageArea as given; the two-corner meaning comes
			// from that class.
			boolean result = new PdfComparator<>(expectedPDF, actualPDF).withEnvironment(new SimpleEnvironment ().setAllowedDiffInPercent(diffPer).setActualColor(SmartPDFComparator2.actColor).setExpectedColor(SmartPDFComparator2.expColor)).withIgnore(new PageArea(ignorePageNo, x,y,x1,y1)).compare().writeTo(destPath+filename);
			
			if (!result) {
				System.out.println(">>> Differences found!");				
				System.out.println(">>> PDF showing differences created: "+destPath+filename);				
				status = false;
			} else {
				System.out.println(">>> Differences not found!");				
				status = true;
			}
			
			expPDFdocument.close();
			actPDFdocument.close();

		} catch (Exception e) {
			IOUtils.closeQuietly(expPDFdocument);
			IOUtils.closeQuietly(actPDFdocument);
			status = false;
			System.out.println("Error:"+e.getMessage());
		}

		System.out.println(">>> PDF Comparison Completed! " + LocalDateTime.now());
		return status;
	}
	
	/**
	 * 
	 * This method is used to compare 2 PDF files and allows to ignore areas defined in an external configuration file.
	 * The method is image based; a PDF showing the differences/ignored area is written to the output path.
	 * 
	 * @param expectedPDF - specify expected PDF document file path with file name
	 * @param actualPDF   - specify actual PDF document file path with file name
	 * @param config - an externally customized configuration file; differences in the defined areas are not shown in the result.
	 * @return boolean true/false, indicating if files are same or not. Also prints differences/marked-ignored-area in the 
	 *             output path.
	 * @throws Exception
	 */
	public static boolean comparePDFvisual (String expectedPDF, String actualPDF, String config) throws Exception {

		boolean status = false;
		PDDocument expPDFdocument = null;
		PDDocument actPDFdocument = null;
		System.out.println(">>> PDF Comparison Started! " + LocalDateTime.now());
		System.out.println(">>> Comparison is image based with ignored configuration located at: "+config);

		try {

			if(!(isValidStr(expectedPDF) && isValidStr(actualPDF) && isValidStr(config))) {
				System.out.println("Please provide valid file names!");
				System.out.println(">>> PDF comparison terminated! " + LocalDateTime.now());							
				return false;
			}
			
			expPDFdocument = PDDocument.load(new File(expectedPDF));
			actPDFdocument = PDDocument.load(new File(actualPDF));

			if (expPDFdocument.getNumberOfPages() != actPDFdocument.getNumberOfPages()) {

				System.out.println("Pages not equal," + " expected file page count: "
						+ expPDFdocument.getNumberOfPages() + " Actual file page count: "
						+ actPDFdocument.getNumberOfPages());
				System.out.println(">>> PDF comparison terminated due to page count mismatch! " + LocalDateTime.now());
				
				expPDFdocument.close();
				actPDFdocument.close();
				return false;
			}
			
			if (expPDFdocument.isEncrypted() || actPDFdocument.isEncrypted()) {
				System.out.println(">>> Error: Files are encrypted or password protected!");
				System.out.println(">>> PDF Comparison Terminated! " + LocalDateTime.now());				
				
				expPDFdocument.close();
				actPDFdocument.close();
				return false;
			}
			
			File f=new File(expectedPDF);            
			DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy_HH-mm-ss");
			String filename = f.getName().substring(0, f.getName().lastIndexOf("."))+"_difference_"+LocalDateTime.now().format(format);
			
			Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
			root.setLevel(Level.OFF);

			// The config string is handed to withIgnore as is. This overload rejects a blank
			// config before loading the documents.
			boolean result = new PdfComparator<>(expectedPDF, actualPDF).withEnvironment(new SimpleEnvironment ().setAllowedDiffInPercent(diffPer).setActualColor(SmartPDFComparator2.actColor).setExpectedColor(SmartPDFComparator2.expColor)).withIgnore(config).compare().writeTo(destPath+filename);
			
			if (!result) {
				System.out.println(">>> Differences found!");				
				System.out.println(">>> PDF showing differences created: "+destPath+filename);				
				status = false;
			} else {
				System.out.println(">>> Differences not found!");				
				System.out.println(">>> PDF showing ignored area created: "+destPath+filename);
				status = true;
			}
			
			expPDFdocument.close();
			actPDFdocument.close();

		} catch (Exception e) {
			IOUtils.closeQuietly(expPDFdocument);
			IOUtils.closeQuietly(actPDFdocument);
			status = false;
			System.out.println("Error:"+e.getMessage());
		}

		System.out.println(">>> PDF Comparison Completed! " + LocalDateTime.now());
		return status;
	}		
	
	/**
	 * 
	 * This method is used to find a string in a PDF document; the matching rows can also be printed 
	 * if detailed info is enabled.
	 * 
	 * @param testPDF - specify test PDF document file path with file name
	 * @param pdfText   - actual text to find in test PDF
	 * @param detailedInfo - true to print the rows containing the text  
	 * @return boolean true/false, indicating if expected text is found in test PDF.
	 * @throws Exception
	 */
	public static boolean findPDFtext(String testPDF, String pdfText,boolean detailedInfo) throws Exception {
		
		boolean status = false;
		String PDFdata = "";

		System.out.println(">>> PDF Verification Started! " + LocalDateTime.now());
		System.out.println(">>> Verification is text based !");
		System.out.println(">>> Finding Text in PDF...");

		try {
			List<String> PDFListData = new ArrayList<>();
			
			if(!(isValidStr(testPDF) && isValidStr(pdfText))) {
				System.out.println("Please provide valid file name and text to find!");
				System.out.println(">>> Find PDF Text Terminated! " + LocalDateTime.now());							
				return false;
			}
			
			PDDocument pdfdocument = PDDocument.load(new File(testPDF));

			if (pdfdocument.isEncrypted()) {
				System.out.println(">>> Error: File is encrypted or password protected! Verification terminated");
				System.out.println(">>> Find PDF Text Completed! " + LocalDateTime.now());
				pdfdocument.close();
				return false;
			}

			// Creating PDF text stripper Objects
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setSortByPosition(true);			
			// The text searched comes from this default stripper; the position-sorted stripper
			// above does not affect the result.
			PDFTextStripper Tstripper = new PDFTextStripper();
			PDFdata = Tstripper.getText(pdfdocument);				

			// A match may span a line break. In that case the method returns true, but no row is
			// printed in detailed mode, because the rows are checked one line at a time.
			if (PDFdata.contains(pdfText)) {
				
				status = true;
				System.out.println(">>> Found Text in the PDF!");
				
				if (detailedInfo) {
			
					StringTokenizer stTestPDF = new StringTokenizer(PDFdata,"\n");
					while (stTestPDF.hasMoreTokens()) { 
						PDFListData.add(stTestPDF.nextToken()); 
					} 
					
					for(int i=0;i<PDFListData.size();i++) {
						
						if (PDFListData.get(i).contains(pdfText)) {
							
						System.out.println("Row:"+i+" Text Found> "+ PDFListData.get(i));
						
						}
					}
				}
			}

			pdfdocument.close();

		} catch (Exception e) {
			System.out.println("Error:" +e.getMessage());
		}

		System.out.println(">>> PDF Comparison Completed! " + LocalDateTime.now());
		return status;
	}
	
	/**
	 * 
	 * This method is used to read the text in an area (rectangle) of a pdf page
	 * 
	 * @param filename - specify PDF document file path with file name
	 * @param pageNumber - mention the pdf page-number 
	 * @param x,y,width,height - the area to read
	 * @return String text in the specified area
	 * @throws Exception
	 */
	public static String getPDFtextByArea(String filename, int pageNumber, int x, int y, int width, int height) throws Exception {
		
		String text =null;
		PDDocument document = null;
		
		try {
			if(!isValidStr(filename)) {
				System.out.println("Please provide valid file name!");
				System.out.println(">>> Get PDF Text Terminated! " + LocalDateTime.now());
				return null;
			}
			
			File f=new File(filename);
			document = PDDocument.load(f);
			
			if ( !document.isEncrypted() ) {
				
				// The region is in PDF page units as used by PDFTextStripperByArea, with the
				// origin at the top-left of the page.
				Rectangle2D.Double region = new Rectangle2D.Double(x, y, width, height);
				PDFTextStripperByArea stripper = new PDFTextStripperByArea();
				// pageNumber is 1-based, so it is converted to the 0-based index. 0 or a value
				// past the last page throws, and the catch returns null.
				PDPage page = document.getPage(pageNumber-1);
				stripper.addRegion( "pdfArea", region );
				stripper.extractRegions(page);
				text = stripper.getTextForRegion("pdfArea");	
				System.out.println(">>> Text in Area:\n " +text);				
				document.close();
				
				return text;				
				
			}else {
				System.out.println(">>> Error: File is encrypted or password protected! Verification terminated");
				System.out.println(">>> Get PDF Text Completed! " + LocalDateTime.now());
				document.close();
				return null;
			}
			
		} catch (Exception e) {
			IOUtils.closeQuietly(document);
			text = null;
			System.out.println("Error:" +e.getMessage());
		}		
		
		return text;
	}

	/**
	 * This method compares the given images please make sure they are of same size and extension,eg:jpg,png...
	 * 
	 * @param image1
	 * @param image2
	 * @return boolean true/false, indicating if images are same or not
	 */
	public static boolean compareImage(String image1, String image2) {
		
		boolean status = false;
		
		try {
			System.out.println(">>> Image comparison started! " + LocalDateTime.now());
			
			if(!(isValidStr(image1) && isValidStr(image2))) {
				System.out.println("Please provide valid file names!");
				System.out.println(">>> Image Comparison Terminated! " + LocalDateTime.now());							
				return false;
			}
			File f1 = new File(image1);
			File f2 = new File(image2);
			// ImageIO.read returns null for an unreadable format. The dimension check then throws,
			// and the catch returns false.
			BufferedImage img1 = ImageIO.read(f1);
			BufferedImage img2 = ImageIO.read(f2);

			// image dimension check
			if ((img1.getWidth() != img2.getWidth()) || (img1.getHeight() != img2.getHeight())) {
				// if dimension are not same
				System.out.println("Error: Image dimensions are not the same!");
				System.out.println(">>> Image Verification Terminated! " + LocalDateTime.now());
				img1.flush();
				img2.flush();
				return false;
			}

			int w = img1.getWidth();
			int h = img1.getHeight();
			int highlight = Color.MAGENTA.getRGB();
			// creates an array to store all the pixels of image1 and image2
			int[] p1 = img1.getRGB(0, 0, w, h, null, 0, w);
			int[] p2 = img2.getRGB(0, 0, w, h, null, 0, w);

			boolean result = Arrays.equals(p1, p2);

			if (!result) {
				System.out.println(">>> Differences found!");

				// p1 is reused as the output buffer: pixels equal in both images keep image1's
				// color, and differing pixels become magenta.
				for (int i = 0; i < p1.length; i++) {
					if (p1[i] != p2[i]) {
						p1[i] = highlight;
					}
				}
				// creates a new RGB image consisting Difference
				BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				out.setRGB(0, 0, w, h, p1, 0, w);
				
				DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy_HH-mm-ss");
				String filename = f1.getName().substring(0, f1.getName().lastIndexOf("."))+"_difference_"+LocalDateTime.now().format(format);
				// The extension of image1 doubles as the ImageIO format name. For example, "a.png"
				// writes "a_difference_<time>.png". The name must contain a dot.
				String ext=f1.getName().substring(f1.getName().lastIndexOf(".")+1, f1.getName().length());
				String fname= destPath+filename+"."+ext;
				
				ImageIO.write(out, ext, new File (fname));

				System.out.println(">>> Image showing differences created: "+fname);
				status = false;
			} else {
				System.out.println(">>> Provided images are the same!");				
				status = true;
			}
			img1.flush();
			img2.flush();
		} catch (Exception e) {
			status = false;
			System.out.println("Error:" +e.getMessage());
		}

		System.out.println(">>> Image comparison completed! " + LocalDateTime.now());
		return status;
	}
	
	private static boolean isValidStr(String str)
	{
		// Treats null, empty and whitespace-only strings alike as invalid.
		if(str!=null && !str.trim().isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * This method is used to compare given pages from 2 PDF files. The comparison is image based;
	 * a PDF showing the differences is written to the output path.
	 * 
	 * @param expectedPDF - specify expected PDF document file path with file name
	 * @param expectedPage - expected page number
	 * @param actualPDF   - specify actual PDF document file path with file name
	 * @param actualPage  - actual page number
	 * @return boolean true/false, indicating if pages are same or not. Also prints differences in the 
	 *             output path.
	 * @throws Exception
	 * 
	 */
	public static boolean comparePDFvisual(String expectedPDF, int expectedPage,String actualPDF, int actualPage) throws Exception {

		boolean status = false;
		PDDocument expPDFdocument = null;
		PDDocument actPDFdocument = null;
		PDDocument expPDFdocument1 = null;
		PDDocument actPDFdocument1 = null;
		System.out.println(">>> PDF Comparison Started! " + LocalDateTime.now());
		System.out.println(">>> Comparison is image based !");

		try {
			
			if(!(isValidStr(expectedPDF) && isValidStr(actualPDF))) {
				System.out.println("Please provide valid file names and page numbers!");
				System.out.println(">>> PDF comparison terminated! " + LocalDateTime.now());							
				return false;
			}

			expPDFdocument1 = PDDocument.load(new File(expectedPDF));
			actPDFdocument1 = PDDocument.load(new File(actualPDF));
			
			// Page numbers are 1-based and each must lie within its own document. The two
			// documents may have different page counts here.
			if(expectedPage>expPDFdocument1.getNumberOfPages() || expectedPage<1 || actualPage>actPDFdocument1.getNumberOfPages() || actualPage<1) {
				System.out.println(">>> Error: Page Number/s Not Valid!");
				System.out.println("Expected File Page Count: " + expPDFdocument1.getNumberOfPages() + " Actual File Page Count: " + actPDFdocument1.getNumberOfPages());
				System.out.println(">>> PDF Comparison Terminated! " + LocalDateTime.now());
				
				expPDFdocument1.close();
				actPDFdocument1.close();
				return false;
				
			}
			
			PDPage expPDFpage =  expPDFdocument1.getPage(expectedPage-1);
			PDPage actPDFpage =  actPDFdocument1.getPage(actualPage-1);
			
			ByteArrayOutputStream expSt = new ByteArrayOutputStream();
			// Each selected page goes into a new single-page document. It is saved to memory and
			// fed to the comparator as a stream, so only those two pages are compared.
			expPDFdocument = new PDDocument();
			expPDFdocument.addPage(expPDFpage);
			expPDFdocument.save(expSt); 
			ByteArrayInputStream expStream= new ByteArrayInputStream(expSt.toByteArray());

			ByteArrayOutputStream actSt = new ByteArrayOutputStream(); 
			actPDFdocument = new PDDocument();
			actPDFdocument.addPage(actPDFpage);
			actPDFdocument.save(actSt);
			ByteArrayInputStream actStream= new ByteArrayInputStream(actSt.toByteArray());
			
			// Encryption is checked only after the pages were copied and saved. The page-number
			// check above also runs on encrypted files.
			if (expPDFdocument1.isEncrypted() || actPDFdocument1.isEncrypted()) {
				System.out.println(">>> Error: Files are encrypted or password protected!");
				System.out.println(">>> PDF Comparison Terminated! " + LocalDateTime.now());				
				
				expPDFdocument.close();
				actPDFdocument.close();
				expPDFdocument1.close();
				actPDFdocument1.close();
				return false;
			}

			File f=new File(expectedPDF);            
			DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy_HH-mm-ss");
			String filename = f.getName().substring(0, f.getName().lastIndexOf("."))+"_difference_"+LocalDateTime.now().format(format);
			
			Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
			root.setLevel(Level.OFF);
			
			// No ignore area is applied in this overload; only tolerance and colors come from the
			// static settings.
			boolean result = new PdfComparator<>(expStream, actStream).withEnvironment(new SimpleEnvironment ().setAllowedDiffInPercent(diffPer).setActualColor(SmartPDFComparator2.actColor).setExpectedColor(SmartPDFComparator2.expColor)).compare().writeTo(destPath+filename);
			
			if (!result) {
				System.out.println(">>> Differences found!");
				System.out.println(">>> PDF showing differences created: "+destPath +filename);
				status = false;
			} else {
				System.out.println(">>> Differences not found!");
				status = true;
			}

			expPDFdocument.close();
			actPDFdocument.close();
			expPDFdocument1.close();
			actPDFdocument1.close();
		}

		catch (Exception e) {
			IOUtils.closeQuietly(expPDFdocument);
			IOUtils.closeQuietly(actPDFdocument);
			IOUtils.closeQuietly(expPDFdocument1);
			IOUtils.closeQuietly(actPDFdocument1);
			status = false;
			System.out.println("Error:"+ e.getMessage());			
			// This overload also prints the stack trace, which the others do not.
			e.printStackTrace();
		}

		System.out.println(">>> PDF Comparison Completed! " + LocalDateTime.now());
		return status;
	}
}
