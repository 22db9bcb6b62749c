package com.pridevia.config;

/**
 * Uniquely identifies class-to-decoder assignment
 */
class DecoderEntry {
    private Decoder decoder;
    Class clazz;

    public DecoderEntry() {
    }

    /**
     * Internal method to assign specified decoder to this entry.
     * If clazz is not assigned yet, it is taken from the decoder.
     *
     * @param decoder Class implementing decoding mechanism
     */
    void setDecoder(final Decoder decoder) {
        this.decoder = decoder;
        // A clazz assigned before the decoder wins over the decoder's own type.
        if (clazz == null) {
            // just in case
            clazz = decoder.getClazz();
        }
    }

    Decoder getDecoder() {
        return decoder;
    }
}
