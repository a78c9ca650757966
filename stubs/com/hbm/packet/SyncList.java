// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import java.util.ArrayList;
public class SyncList<T> extends ArrayList<T> {}
