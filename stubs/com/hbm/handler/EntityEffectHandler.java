// Stand-in for the HBM Nuclear Tech base mod (handlers), written for this project; not that program's code.
package com.hbm.handler;
public final class EntityEffectHandler {}
