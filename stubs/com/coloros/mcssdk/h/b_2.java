// Stand-in for the OPPO push device SDK: obfuscated CommandMessage.
package com.coloros.mcssdk.h;

public class b_2 {
}
