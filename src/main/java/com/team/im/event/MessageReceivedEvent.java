package com.team.im.event;

/** The IM server's receipt for a sent message. */
public class MessageReceivedEvent {
    public Receipt message;

    public static class Receipt {
        public Result mr;
    }

    /** i: uuid of the message, e: 1 when c asks for an action, c: result code (0 ok), m: text. */
    public static class Result {
        public String i;
        public int e;
        public int c;
        public String m;
    }
}
