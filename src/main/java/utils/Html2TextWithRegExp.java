/*
 * Extracts the readable text of an HTML document with Swing's HTML parser, putting each text chunk
 * the parser reports on its own line. `main` then scans that text line by line and prints
 * everything from the first line containing "Origem" onward. Lines holding "R$" are reduced to the
 * amount after the dollar sign, wrapped in '#'. `parse` must run before `getText`, because the
 * buffer is only created there.
 */
package utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

public class Html2TextWithRegExp  extends
HTMLEditorKit.ParserCallback
{


	/**
	 * Replaced by a new buffer on every parse call; it stays null until then, so `getText` before
	 * `parse` throws NullPointerException.
	 */
	private StringBuffer s;

	public Html2TextWithRegExp() {

	}

	public void parse(Reader in) throws IOException {

		s = new StringBuffer();

		ParserDelegator delegator = new ParserDelegator();

		// The true flag is ParserDelegator's ignoreCharSet argument, so charset declarations
		// inside the HTML do not interrupt parsing.
		delegator.parse(in, this, Boolean.TRUE);
	}

	

    @Override

    public void handleText(char[] text,

                           int pos) {

        s.append(text);
        // The newline after each chunk is what lets `main` treat each text chunk as a separate
        // line through `readLine`.
        s.append("\n");

    }

	public String getText() {

		return s.toString();

	}


	public static void main(String[] args) throws FileNotFoundException, IOException {

		FileReader in = new FileReader("C:\\teste.html");
		Html2TextWithRegExp parser = new Html2TextWithRegExp();
		parser.parse(in);
		in.close();

		StringReader stringReader = new StringReader(parser.getText());
		BufferedReader bufferedReader = new BufferedReader(stringReader);
		String s = bufferedReader.readLine();
		boolean encontrouString = false;
		while(s != null){
			// Once set, the flag never resets, so the "Origem" line itself and every later line
			// are printed.
			if (s.contains("Origem"))
				encontrouString = true;

			if (encontrouString){

				if (s.contains("R$")){
					// Example: "Total R$ 1.234,56" keeps the text after the first '$' and trims it
					// to "1.234,56", which prints as "#1.234,56#".
					String s1 = s.substring(s.indexOf("$") + 1, s.length()).trim();
					String s2 = "#" + s1 + "#";
					System.out.println(s2);
				}else{
					System.out.println(s);
				}
			}
			s = bufferedReader.readLine();
		}

		System.out.println(s);

	}

}
