package ais.message;

/** Data Type Definition */
enum Ais_DT {
    /**
     * Entry order fixes ordinal() values, LONG=0 through SPARE=4.
     */
    LONG,
    SHORT,
    BYTE,
    FLOAT,
    SPARE,
};
