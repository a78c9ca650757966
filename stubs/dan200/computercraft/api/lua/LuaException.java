// Stand-in for ComputerCraft API (computer mod), written for this project; not that program's code.
package dan200.computercraft.api.lua;
public class LuaException extends Exception {
}
