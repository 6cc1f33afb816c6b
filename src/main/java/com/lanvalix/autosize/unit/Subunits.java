package com.lanvalix.autosize.unit;

/**
 * Length units a size can be given in; NONE selects no unit.
 */
public enum Subunits {
    NONE,
    PT,     // Points
    IN,     // Inches
    MM      // Millimeters
}
