// Stand-in for the HBM Nuclear Tech base mod (multiblock cell partitions), written for this project; not that program's code.
package com.hbm.blocks.multiblock;
public enum GeometryCellPartition { STATIC }
