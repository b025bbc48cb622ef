// Stand-in for the OPPO push device SDK: CommandMessage.
package com.coloros.mcssdk.mode;

public class CommandMessage {
}
