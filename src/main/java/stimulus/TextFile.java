package stimulus;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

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
	 * Each string is written as given, so callers supply their own newlines; replaces the file
	 * unless appendToFile is set.
	 */
	public void write(List<String> stringList) throws IOException {
		
		FileWriter fileWriter = new FileWriter(filePath, appendToFile);
		PrintWriter printLine = new PrintWriter(fileWriter);
		for (String s : stringList) {

			// The "%s" format keeps any percent signs in s literal.
			printLine.printf("%s", s);

		}
		printLine.close();
		
	}
	
}
