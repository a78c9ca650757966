// Stand-in for the HBM Nuclear Tech base mod (client models), written for this project; not that program's code.
package com.hbm.client.model;
public class BarrelModel {}
