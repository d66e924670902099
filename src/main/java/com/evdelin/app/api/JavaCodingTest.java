/*
 * Reads a test count T from standard input, then T pairs of lines. From each pair it prints the
 * absolute difference between the sum of the k largest numbers and the sum of the rest.
 */
package com.evdelin.app.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JavaCodingTest {

    public static void main(String[] args) {
        List<String> arguments = new ArrayList<>();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(System.in));

        try {
            String line = bufferedReader.readLine();
            arguments.add(line);
            // Each test case takes two lines, so 2·T further lines are buffered before any work
            // starts.
            for (int i = 0; i < (Integer.parseInt(line) * 2); i++) {
                arguments.add(bufferedReader.readLine());
            }

            for (int i = 1; i < arguments.size(); i++) {
                // The second space-separated token of the header line is k; after this step i
                // advances again, so each pass consumes one pair.
                int k = Integer.parseInt(arguments.get(i).split(" ")[1]);
                i = i + 1;
                String number = arguments.get(i);
                String[] numberArray = number.split(" ");
                List<Integer> numbers = new ArrayList<>();
                for (String str : numberArray) {
                    numbers.add(Integer.parseInt(str));
                }
                Collections.sort(numbers);
                // Sorting puts the k largest at the tail; a k larger than the list size gives a
                // negative index and subList throws.
                List<Integer> largest = numbers.subList(numbers.size() - k, numbers.size());
                List<Integer> rest = numbers.subList(0, numbers.size() - k);

                int largestSum = 0;
                for (int j : largest) {
                    largestSum += j;
                }

                int restSum = 0;
                for (int j : rest) {
                    restSum += j;
                }
                // Example: k=2 and "1 5 3 4" sort to 1 3 4 5, so largest is 4+5=9, rest is 1+3=4,
                // and the output is 5.
                System.out.println(Math.abs(largestSum - restSum));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
