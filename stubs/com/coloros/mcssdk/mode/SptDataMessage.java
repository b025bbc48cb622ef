// Stand-in for the OPPO push device SDK: SptDataMessage (notification message).
package com.coloros.mcssdk.mode;

public class SptDataMessage {
}
