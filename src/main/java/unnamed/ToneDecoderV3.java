/*
 * Converts byte samples to bits by measuring runs of same-sign samples, but needs magnitudes above
 * 17 to find the signal start and maps runs of 3–8, 9–14 and 15–40 samples to one, two and three
 * bits. decodeText and the command builders only delegate to FrameDecoder.decode and
 * CardProtocol's encoders. An empty array is returned when no start is found. The two previous run
 * lengths adjust bits where long and short runs meet.
 */
package unnamed;

class ToneDecoderV3 extends FrameDecoder implements CardReaderApi {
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
            if (Math.abs(data[i + 1]) > 17 && Math.abs(data[i + 3]) > 17 && Math.abs(data[i + 5]) > 17 && Math.abs(data[i + 7]) > 17) {
                break;
            }

        }
        if (i >= data.length - 10) {
            return new boolean[0];
        }
        // Capacity 30000; decoding stops once fewer than four slots remain.
        boolean[] bits = new boolean[30000];
        // Measure each run of same-sign samples and map its length to one, two or three bits.
        while (i + 1 < data.length) {
            boolean bitVal = data[i + 1] >= 0;
            int waveLength = 0;

            // A run continues while either of the next two examined samples keeps its sign, so a
            // single stray sample does not split it.
            while (((data[i + 1] >= 0) == bitVal) || ((data[i + 3] >= 0) == bitVal)) {
                waveLength++;
                i = i + 2;
                if (i + 3 >= data.length) break;
            }

            if (bitCount + 3 >= bits.length) {
                break;
            }

            // Unlike the other decoders there is no limit on the sum of the two previous runs.
            // Example: runs 14, 20, then 5 take back the 20-run's last bit even though 14 plus 20
            // is 34.
            if ((bitCount > 1) && (prevRun >= 15) && (prevPrevRun < 15) && (waveLength < 15) && (waveLength >= 3) ) {
                bitCount--;
            }

            if ((waveLength >= 3) && (waveLength <= 8)) {
                bits[bitCount++] = bitVal;
            } else if ((waveLength >= 9) && (waveLength <= 14)) {
                bits[bitCount++] = bitVal;
                bits[bitCount++] = bitVal;
                // Example: a 10-run after a 20-run sums to 30, so three bits are written and the
                // run counts as 15 afterwards.
                if ((prevRun + waveLength) >= 30) {
                    bits[bitCount++] = bitVal;
                    waveLength = 15;
                } else if (prevRun >= 15) {
                    // Otherwise a long previous run cancels one of the two bits.
                    bitCount--;
                }
            } else if ((waveLength >= 15) && (waveLength <= 40)) {
                // A long run after a 13- or 14-run gets one opposite-sign bit first when the sum
                // exceeds 30; 13 then 18 qualifies, 13 then 17 does not.
                if ((prevRun >= 13) && (prevRun <= 14) && ((prevRun + waveLength) > 30)) {
                    bits[bitCount++] = !bitVal;
                }
                bits[bitCount++] = bitVal;
                bits[bitCount++] = bitVal;
                bits[bitCount++] = bitVal;
            }

            // Runs outside 3–40 give no bits and do not enter the history.
            if ((waveLength >= 3) && (waveLength <= 40)) {
                prevPrevRun = prevRun;
                prevRun = waveLength;
            }
        }

        boolean[] result = new boolean[bitCount];
        System.arraycopy(bits, 0, result, 0, bitCount);
        return result;
    }
}
