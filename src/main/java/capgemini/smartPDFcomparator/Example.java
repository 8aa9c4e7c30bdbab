package capgemini.smartPDFcomparator;

/*
 * A short example: compares two PDFs by text and by image and prints both results.
 * Arguments: expected PDF, actual PDF and an optional output folder (with its trailing separator).
 */
public class Example {

	public static void main(String[] args) throws Exception {
		if(args.length < 2) {
			System.out.println("Usage: Example expected.pdf actual.pdf [outputFolder/]");
			return;
		}
		// The path is put in front of output names, so a folder needs its trailing separator;
		// without a third argument it stays empty.
		SmartPDFComparator2.setOutputPath(args.length > 2 ? args[2] : "");
		boolean text = SmartPDFComparator2.comparePDFtext(args[0], args[1]);
		boolean visual = SmartPDFComparator2.comparePDFvisual(args[0], args[1]);
		System.out.println(">>> Text comparison result: " + text);
		System.out.println(">>> Visual comparison result: " + visual);
	}
}
