/*
 * Exercises the static calls of SmartPDFComparator2 against PDFs and PNGs built on the fly in a
 * per-test temporary folder. Helpers write the inputs, capture what a call prints and find the
 * difference files it leaves behind, so tests check return values, console text and written files.
 * The output path and tolerance are static settings shared by every call, so each test resets them
 * before it runs and a change made inside a test lasts only until the next reset.
 */
package capgemini.smartPDFcomparator;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SmartPDFComparator2Test {

	@TempDir
	Path dir;

	@BeforeEach
	void settings() {
		// Difference files land in the temporary folder, which is where outputs() looks; the
		// visual test expects the printed path to be this folder, a separator, then the file name.
		SmartPDFComparator2.setOutputPath(dir.toString() + File.separator);
		// Zero tolerance means any differing pixel fails; resetting it here undoes a value left by
		// an earlier test, since the setting is static.
		SmartPDFComparator2.setDiffPercentage(0);
	}

	/** Writes a PDF with one page per array; each line sits 100 points below the one before, from y=700. */
	private String pdf(String name, String[]... pages) throws Exception {
		File f = dir.resolve(name).toFile();
		try (PDDocument doc = new PDDocument()) {
			for (String[] lines : pages) {
				PDPage page = new PDPage();
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					for (int i = 0; i < lines.length; i++) {
						cs.beginText();
						cs.setFont(PDType1Font.HELVETICA, 24);
						// A default PDPage is US Letter, 792 points tall, so the baselines at
						// y=700 and y=600 sit 92 and 192 points from the top; x=72 is one inch in.
						cs.newLineAtOffset(72, 700 - 100 * i);
						cs.showText(lines[i]);
						cs.endText();
					}
				}
			}
			doc.save(f);
		}
		return f.getPath();
	}

	private String png(String name, int w, int h, int blackX, int blackY) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		// Every pixel is white except (blackX, blackY); passing -1 for both gives an all-white
		// image.
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				img.setRGB(x, y, (x == blackX && y == blackY) ? 0 : 0xFFFFFF);
		File f = dir.resolve(name).toFile();
		ImageIO.write(img, "png", f);
		return f.getPath();
	}

	/** Runs the call and returns what it printed, behind its result. */
	private <T> String printed(Callable<T> call, T expected) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush sends each println to the buffer at once; the finally restores the real stream
		// even when the call throws or the assertion fails.
		System.setOut(new PrintStream(buf, true));
		try {
			assertEquals(expected, call.call());
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	private File[] outputs(String prefix, String ext) {
		// Matches prefix_difference_ followed by digit groups shaped dd-dd-dddd_dd-dd-dd; the
		// prefix enters the regex as is, so it must hold no regex metacharacters.
		return dir.toFile().listFiles((d, n) -> n.matches(prefix + "_difference_\\d\\d-\\d\\d-\\d{4}_\\d\\d-\\d\\d-\\d\\d\\." + ext));
	}

	@Test
	void comparePDFtextPrintsTheDifferingRows() throws Exception {
		String exp = pdf("exp.pdf", new String[] {"Invoice 1001", "Total 50 EUR"});
		String act = pdf("act.pdf", new String[] {"Invoice 1001", "Total 60 EUR"});
		String out = printed(() -> SmartPDFComparator2.comparePDFtext(exp, act), false);
		// Rows count from zero, so the second line is row 1; the unchanged first row must not
		// appear.
		assertTrue(out.contains("Acutal PDF Row:1> Total 60 EUR"), out);
		assertTrue(out.contains("Expected PDF Row:1> Total 50 EUR"), out);
		assertFalse(out.contains("Invoice 1001"), out);
		assertTrue(SmartPDFComparator2.comparePDFtext(exp, pdf("same.pdf", new String[] {"Invoice 1001", "Total 50 EUR"})));
	}

	@Test
	void comparePDFvisualWritesTheDifferencePdf() throws Exception {
		String exp = pdf("exp.pdf", new String[] {"Invoice 1001"});
		String act = pdf("act.pdf", new String[] {"Invoice 1002"});
		String out = printed(() -> SmartPDFComparator2.comparePDFvisual(exp, act), false);
		assertEquals(1, outputs("exp", "pdf").length);
		assertTrue(out.contains(">>> PDF showing differences created: " + dir + File.separator + "exp_difference_"), out);
		// A file compared with itself is expected to pass.
		assertTrue(SmartPDFComparator2.comparePDFvisual(exp, exp));
	}

	@Test
	void comparePDFvisualIgnoresAPage() throws Exception {
		String exp = pdf("exp.pdf", new String[] {"Page one"}, new String[] {"Total 50 EUR"});
		String act = pdf("act.pdf", new String[] {"Page one"}, new String[] {"Total 60 EUR"});
		// Ignoring page 2 hides the only difference; ignoring page 1 leaves it in place.
		assertTrue(SmartPDFComparator2.comparePDFvisual(exp, act, 2));
		assertFalse(SmartPDFComparator2.comparePDFvisual(exp, act, 1));
	}

	@Test
	void comparePDFvisualIgnoresAnArea() throws Exception {
		// the second line lies 192 to 200 points from the top: about 800 to 835 pixels at 300 DPI
		String exp = pdf("exp.pdf", new String[] {"Invoice 1001", "Total 50 EUR"});
		String act = pdf("act.pdf", new String[] {"Invoice 1001", "Total 60 EUR"});
		// On page 1 the area spans the full 2550-pixel width (8.5 inches at 300 DPI) and starts at
		// 700 pixels, above the band the changed line occupies.
		assertTrue(SmartPDFComparator2.comparePDFvisual(exp, act, 1, 0, 700, 2550, 950));
	}

	@Test
	void comparePDFvisualIgnoresTheAreasOfAConfigFile() throws Exception {
		String exp = pdf("exp.pdf", new String[] {"Page one"}, new String[] {"Total 50 EUR"});
		String act = pdf("act.pdf", new String[] {"Page one"}, new String[] {"Total 60 EUR"});
		// The config lists page 2 as excluded, so it is expected to give the same result as
		// ignoring page 2 by number.
		Path config = Files.write(dir.resolve("ignore.conf"), "exclusions: [ { page: 2 } ]\n".getBytes());
		assertTrue(SmartPDFComparator2.comparePDFvisual(exp, act, config.toString()));
	}

	@Test
	void comparePDFvisualComparesChosenPages() throws Exception {
		String exp = pdf("exp.pdf", new String[] {"Cover"}, new String[] {"Total 50 EUR"});
		String act = pdf("act.pdf", new String[] {"Total 50 EUR"}, new String[] {"Total 60 EUR"});
		// Page 2 of the expected file and page 1 of the actual hold the same line, so they match;
		// the two page 2s differ.
		assertTrue(SmartPDFComparator2.comparePDFvisual(exp, 2, act, 1));
		assertFalse(SmartPDFComparator2.comparePDFvisual(exp, 2, act, 2));
	}

	@Test
	void findPDFtextPrintsTheRowsHoldingTheText() throws Exception {
		String file = pdf("find.pdf", new String[] {"Invoice 1001", "Total 50 EUR"});
		String out = printed(() -> SmartPDFComparator2.findPDFtext(file, "50 EUR", true), true);
		// Row 1 is the second line, again counted from zero.
		assertTrue(out.contains("Row:1 Text Found> Total 50 EUR"), out);
		assertFalse(SmartPDFComparator2.findPDFtext(file, "60 EUR", false));
	}

	@Test
	void getPDFtextByAreaReadsOnlyTheRectangle() throws Exception {
		String file = pdf("area.pdf", new String[] {"Inside", "Outside"});
		// the first line's baseline is 92 points from the top, the second's 192
		String text = SmartPDFComparator2.getPDFtextByArea(file, 1, 0, 60, 612, 50);
		assertTrue(text.contains("Inside"), text);
		assertFalse(text.contains("Outside"), text);
	}

	@Test
	void compareImageMarksDifferingPixelsMagenta() throws Exception {
		String a = png("a.png", 4, 3, -1, -1);
		String b = png("b.png", 4, 3, 1, 2);
		// Only pixel (1,2) differs; the difference image is named after the first path's file name
		// and should be magenta there and white elsewhere.
		assertFalse(SmartPDFComparator2.compareImage(a, b));
		File[] diff = outputs("a", "png");
		assertEquals(1, diff.length);
		BufferedImage img = ImageIO.read(diff[0]);
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 3; y++)
				assertEquals(x == 1 && y == 2 ? Color.MAGENTA.getRGB() : Color.WHITE.getRGB(), img.getRGB(x, y));
		assertTrue(SmartPDFComparator2.compareImage(a, a));
	}

	@Test
	void diffPercentageToleratesASmallDifference() throws Exception {
		String exp = pdf("exp.pdf", new String[] {"Invoice 1001"});
		String act = pdf("act.pdf", new String[] {"Invoice 1002"});
		// the digit changes a few thousand of the page's 8.4 million pixels: between 0.01 and 0.1 percent
		SmartPDFComparator2.setDiffPercentage(0.1);
		assertFalse(SmartPDFComparator2.comparePDFvisual(exp, act));
		SmartPDFComparator2.setDiffPercentage(11);
		assertFalse(SmartPDFComparator2.comparePDFvisual(exp, act));
		SmartPDFComparator2.setDiffPercentage(1);
		// At 1 percent the few thousand changed pixels fall within tolerance, so the pages count
		// as equal.
		assertTrue(SmartPDFComparator2.comparePDFvisual(exp, act));
	}

	@Test
	void callsRefuseWhatTheyCheck() throws Exception {
		String one = pdf("one.pdf", new String[] {"Page one"});
		String two = pdf("two.pdf", new String[] {"Page one"}, new String[] {"Page two"});
		// Blank or empty paths, empty search text, a null file and a blank config path are each
		// expected to give false or null rather than an exception.
		assertFalse(SmartPDFComparator2.comparePDFtext(" ", one));
		assertFalse(SmartPDFComparator2.comparePDFvisual(one, ""));
		assertFalse(SmartPDFComparator2.comparePDFvisual(one, one, " "));
		assertFalse(SmartPDFComparator2.findPDFtext(one, "", false));
		assertNull(SmartPDFComparator2.getPDFtextByArea(null, 1, 0, 0, 10, 10));
		assertFalse(SmartPDFComparator2.compareImage("", null));

		// A one-page and a two-page file are expected to fail every comparison form below.
		assertFalse(SmartPDFComparator2.comparePDFtext(one, two));
		assertFalse(SmartPDFComparator2.comparePDFvisual(one, two));
		assertFalse(SmartPDFComparator2.comparePDFvisual(one, two, 1));
		assertFalse(SmartPDFComparator2.comparePDFvisual(one, 2, two, 1));

		// Images of different sizes, 2x2 against 3x2, are expected not to match.
		assertFalse(SmartPDFComparator2.compareImage(png("small.png", 2, 2, -1, -1), png("wide.png", 3, 2, -1, -1)));
	}
}
