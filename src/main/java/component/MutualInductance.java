/*
 * Holds a square inductance matrix together with a matrix derived from it. Static readers load the
 * inductance matrix from a delimited text file or from a spreadsheet sheet. Constructing from a
 * Double[][] computes k from L straight away.
 */
package component;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import stimulus.TextFile;
import utils.XLSXReaderWriter;

public class MutualInductance {
	
	Double[][] L;
	Double[][] k;
	int dim;
	
	public MutualInductance(int dim){
		this.dim = dim;
		this.L = new Double[dim][dim];
		this.k = new Double[dim][dim];
	}
	
	public MutualInductance(Double[][] L){
		this.dim = L.length;
		this.L = L;
		this.k = calculateCouplingCoefficients(L);
	}
	
	/**
	 * The size comes from the token count of the trimmed first row, and only that many rows are
	 * read. For example, a first line "1 0.5" split on " " yields a 2x2 matrix. Fewer rows or
	 * tokens throw IndexOutOfBoundsException. The delimiter is a regular expression, because
	 * String.split takes one.
	 */
	public static Double[][] readDifferentialInductanceMatrixFromText(String filePath, String delimeter) throws FileNotFoundException {
		List<String> read = TextFile.read(filePath);
		int length = read.get(0).trim().split(delimeter).length;
		Double[][] L_diff = new Double[length][length];
		for(int row = 0; row < length; row++) {
			String[] inductances = read.get(row).trim().split(delimeter);
			for (int col = 0; col < length; col++) {
				L_diff[row][col] = Double.parseDouble(inductances[col]);
			}
		}
		return L_diff;
	}
	
	public static Double[][] readDifferentialInductanceMatrixFromExcel(String filePath, String sheetName) throws IOException {
		XLSXReaderWriter xlsx = new XLSXReaderWriter(filePath, sheetName);
		xlsx.read();
		List<List<String>> content = xlsx.getSheetContent(sheetName);
		int[] indices = XLSXReaderWriter.getKeywordIndices(content, "M_m");
		// The table width is the last non-empty cell in the keyword row, minus the keyword column,
		// minus 1. A keyword in column 0 with the last cell in column 5 gives a 4x4 table.
		int last_cell = XLSXReaderWriter.getLastNonEmptyIndex(content.get(indices[0]));
		int table_size = last_cell - indices[1] - 1;
		int[] dimensions = {table_size, table_size};
		return XLSXReaderWriter.getTable(content, indices, dimensions);
		
	}
	
	/**
	 * Diagonal entries keep the self-inductance rather than 1. Off-diagonal entries are
	 * L_ij/sqrt(L_ii*L_jj): for L=[[4,1],[1,9]], k[0][1]=1/6 and the diagonal stays 4 and 9.
	 */
	public static Double[][] calculateCouplingCoefficients(Double[][] L){
		int dim = L.length;
		Double[][] k = new Double[dim][dim];
		for(int row = 0; row < dim; row++) {
			for(int col = 0; col < dim; col++) {
				if (col == row) {
				k[row][col] = L[row][col];
				} else {
					k[row][col] = L[row][col] / Math.sqrt(L[row][row]*L[col][col]);
				}
			}
		}
		return k;
	}
	public int getDim() {
		return dim;
	}
	public double get(int row, int col) {
		// Only upper bounds are checked here. A negative index fails in the array access with
		// ArrayIndexOutOfBoundsException.
		if (row < L.length && col < L.length) {
			return L[row][col];
		} else {
			throw new RuntimeException("Index out of bound");
		}
	}
	public double getK(int row, int col) {
		if (row < k.length && col < k.length) {
			return k[row][col];
		} else {
			throw new RuntimeException("Index out of bound");
		}
	}

}
