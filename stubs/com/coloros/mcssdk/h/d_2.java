// Stand-in for the OPPO push device SDK: obfuscated SptDataMessage (notification message).
package com.coloros.mcssdk.h;

public class d_2 {
}
