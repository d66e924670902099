/*
 * Turns a comma-separated stream of country rows into an insertion-ordered map from a country key
 * to its dial code. The stream is given once to the constructor and loadCountryWithCode closes it
 * in its finally block, so each parser can be read only once.
 */
package com.evdelin.app.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

public class CSVFileParser {
    private InputStream inputStream;

    public CSVFileParser(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public LinkedHashMap<String, String> loadCountryWithCode() {
        LinkedHashMap<String, String> countryWithCodeMap = new LinkedHashMap<>();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String seperator = ",";
        try {
            while ((line = bufferedReader.readLine()) != null) {
                String[] token = line.split(seperator);
                // The last token is always the dial code, e.g. the row "A,B,+1" splits into three
                // tokens, giving key "A,B" and code "+1".
                String dialCode = token[token.length - 1];
                String key;
                // Rows of two to four tokens rejoin all but the last token with commas to rebuild
                // the key; any other count maps to the empty key, so later such rows overwrite
                // earlier ones.
                if (token.length == 4)
                    key = token[0].concat(seperator).concat(token[1]).concat(seperator).concat(token[2]);
                else if (token.length == 3)
                    key = token[0].concat(seperator).concat(token[1]);
                else if (token.length == 2)
                    key = token[0];
                else
                    key = "";
                // A repeated key keeps the position of its first row in the map but takes the dial
                // code of the last row read.
                countryWithCodeMap.put(key, dialCode);
            }
        } catch (IOException e) {
            // A read failure surfaces as an unchecked exception, and the stream is still closed by
            // the finally block.
            throw new RuntimeException("Error in reading CSV file: " + e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.info("Error while closing input stream");
            }
        }
        return countryWithCodeMap;
    }
}
