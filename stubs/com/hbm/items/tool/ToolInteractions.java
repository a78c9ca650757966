// Stand-in for the HBM Nuclear Tech base mod (tool interactions), written for this project; not that program's code.
package com.hbm.items.tool;
public final class ToolInteractions {
}
