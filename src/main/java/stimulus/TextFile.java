/*
 * Reads a file into a list of lines and writes strings to a file, either replacing it or appending
 * depending on a flag fixed at construction. The static methods do the same work through one call.
 */
package stimulus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class TextFile {
	
	String filePath;
	boolean appendToFile = false;
	
	public TextFile(String filePath) {
		this.filePath = filePath;
	}

	public TextFile(String filePath, boolean appendToFile) {
		this.filePath = filePath;
		this.appendToFile = appendToFile;
	}

	/**
	 * A read error prints its stack trace and returns the lines read so far, while the static read
	 * lets FileNotFoundException propagate.
	 */
	public List<String> read() {

		String line = "";
		List<String> vec = new ArrayList<String>();

		try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
			while ((line = br.readLine()) != null) {
				vec.add(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return vec;

	}
	
	/**
	 * Strings are written exactly as given, with no line breaks added. Only opening the FileWriter
	 * can throw, because PrintWriter reports later write errors through checkError, not
	 * exceptions. Closing the PrintWriter also closes the FileWriter.
	 */
	public void write(List<String> stringList) throws IOException {
		
		FileWriter fileWriter = new FileWriter(filePath, appendToFile);
		PrintWriter printLine = new PrintWriter(fileWriter);
		for (String s : stringList) {

			printLine.printf("%s", s);

		}
		printLine.close();
		
	}
	
	/**
	 * The file's lines; a missing file throws FileNotFoundException.
	 */
	public static List<String> read(String filePath) throws FileNotFoundException {

		List<String> vec = new ArrayList<String>();
		try (Scanner scanner = new Scanner(new File(filePath))) {
			while (scanner.hasNextLine()) {
				vec.add(scanner.nextLine());
			}
		}
		return vec;

	}

	/**
	 * Writes each string followed by a line break; replaces the file unless append is set.
	 */
	public static void writeMultiLine(String filePath, List<String> lines, boolean append) throws IOException {

		List<String> withBreaks = new ArrayList<String>();
		for (String s : lines) {
			withBreaks.add(s + "\n");
		}
		new TextFile(filePath, append).write(withBreaks);

	}

}
