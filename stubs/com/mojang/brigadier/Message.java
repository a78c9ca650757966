// Stand-in for Brigadier (command parser), written for this project; not that program's code.
package com.mojang.brigadier;
public interface Message {
    String getString();
}
