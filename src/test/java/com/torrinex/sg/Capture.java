package com.torrinex.sg;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Runs a piece of code with System.out going to a string, and gives back that string. */
public final class Capture {
    public interface Body {
        void run() throws Exception;
    }

    public static String stdout(Body body) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            body.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }
}
