package ais.message;

/** Position reference dimensions A, B, C and D */
public class Ais_Dimension {
    /** Short Data Type (16bit) */
    public  short   A = 0;
    /** Short Data Type (16bit) */
    public  short   B = 0;
    /** Byte Data Type (8bit) */
    public  byte    C = 0;
    /** Byte Data Type (8bit) */
    public  byte    D = 0;

    /**
     * The 9-bit A and B fields (0..511) need short. The 6-bit C and D fields (0..63) fit in a
     * byte.
     */
    public Ais_Dimension() {
        this.A = 0;
        this.B = 0;
        this.C = 0;
        this.D = 0;
    }
}
