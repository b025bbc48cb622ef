// Stand-in for the OPPO push device SDK: obfuscated AppMessage (pass-through message); h() = getContent().
package com.coloros.mcssdk.h;

public class a_2 {
    private String content;

    public a_2(String content) {
        this.content = content;
    }

    public String h() {
        return content;
    }

    @Override
    public String toString() {
        return "AppMessage{content=" + content + "}";
    }
}
