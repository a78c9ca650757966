// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import java.util.function.DoubleUnaryOperator;
public record ResponseFunction(DoubleUnaryOperator base, double offset) {
    public static ResponseFunction linear(double factor) { return new ResponseFunction(x -> x * factor, 0); }
    public static ResponseFunction root(double factor) { return new ResponseFunction(x -> Math.sqrt(x) * factor, 0); }
    public ResponseFunction withOffset(double offset) { return new ResponseFunction(base, offset); }
}
