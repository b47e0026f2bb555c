/*
 * Converts byte samples to bits by measuring runs of same-sign samples, with longer runs per bit
 * than ToneDecoderV1: one bit for 4–9 samples, two for 10–18, three for 19–38. decodeText and the
 * command builders only delegate to FrameDecoder.decode and CardProtocol's encoders. The signal
 * start is found with a magnitude test above 6 on odd-indexed bytes from byte 200, and an empty
 * array comes back if none is found. Each run is then classified, with the two previous run
 * lengths used to adjust bits where long and short runs meet.
 */
package unnamed;

class ToneDecoderV2 extends FrameDecoder implements CardReaderApi {
    @Override
    public String decodeText(byte[] data) {
        return super.decode(data);
    }

    @Override
    public short[] buildFileCommand(CardCommand command) {
        return CardProtocol.encodeFileCommand(command);
    }

    @Override
    public short[] buildAuthCommand(CardWriteCommand command, String argument) {
        return CardProtocol.encodeWriteCommand(command, argument);
    }

    @Override
    public boolean[] toBits(byte[] data) {


        int prevRun = 0;
        int bitCount = 0;
        int prevPrevRun = 0;
        // Only odd-indexed bytes from 200 onward are examined.
        int i=200;

        // Find the start of the signal: four strong samples in a row.
        for (; i < data.length - 10; i = i + 2) {
            if (Math.abs(data[i + 1]) > 6 && Math.abs(data[i + 3]) > 6 && Math.abs(data[i + 5]) > 6 && Math.abs(data[i + 7]) > 6) {
                break;
            }

        }
        if (i >= data.length - 10) {
            return new boolean[0];
        }
        // Capacity 30000; the loop stops once fewer than four slots remain, since one run can
        // write four bits.
        boolean[] bits = new boolean[30000];
        // Measure each run of same-sign samples and map its length to one, two or three bits.
        while (i + 1 < data.length) {
            boolean bitVal = data[i + 1] >= 0;
            int waveLength = 0;

            // One stray sample of the other sign does not end a run, because the sample after it
            // is checked too.
            while (((data[i + 1] >= 0) == bitVal) || ((data[i + 3] >= 0) == bitVal)) {
                waveLength++;
                i = i + 2;
                if (i + 3 >= data.length) break;
            }

            if (bitCount + 3 >= bits.length) {
                break;
            }

            // Boundary is 19 and the pair sum must be under 42. Example: 20 then 10 removes one
            // bit. A run of 3 gives no bits here, so it removes none either.
            if ((bitCount > 1) && (prevRun >= 19) && (prevPrevRun < 19) && (waveLength < 19) && (waveLength >= 4) && ((prevRun + prevPrevRun) < 42)) {
                bitCount--;
            }

            if ((waveLength >= 4) && (waveLength <= 9)) {
                bits[bitCount++] = bitVal;
            } else if ((waveLength >= 10) && (waveLength <= 18)) {
                bits[bitCount++] = bitVal;
                bits[bitCount++] = bitVal;
                // Example: a 12-run after a 30-run sums to 42, so a third bit is written and the
                // run is recorded as 19, counting as long for the next comparison.
                if ((prevRun + waveLength) >= 42) {
                    bits[bitCount++] = bitVal;
                    waveLength = 19;
                } else if (prevRun >= 19) {
                    bitCount--;
                }
            } else if ((waveLength >= 19) && (waveLength <= 38)) {
                // A long run right after an 18- or 19-run whose sum exceeds 42 gets one
                // opposite-sign bit first; 19 then 24 sums to 43 and gives four bits.
                if ((prevRun >= 18) && (prevRun <= 19) && ((prevRun + waveLength) > 42)) {
                    bits[bitCount++] = !bitVal;
                }
                bits[bitCount++] = bitVal;
                bits[bitCount++] = bitVal;
                bits[bitCount++] = bitVal;
            }

            // Runs shorter than 4 or longer than 38 stay out of the history, so later comparisons
            // use the last runs that produced bits.
            if ((waveLength >= 4) && (waveLength <= 38)) {
                prevPrevRun = prevRun;
                prevRun = waveLength;
            }
        }

        boolean[] result = new boolean[bitCount];
        System.arraycopy(bits, 0, result, 0, bitCount);
        return result;
    }
}
