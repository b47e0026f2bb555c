/*
 * Turns recorded byte samples into bits by measuring runs of same-sign samples. decodeText and the
 * command builders only delegate to FrameDecoder.decode and CardProtocol's encoders. toBits first
 * looks for the start of the signal, then maps each run length to one, two or three bits, using
 * the two previous run lengths to correct boundaries between long and short runs. Here one bit is
 * 3–6 samples, two bits 7–11 and three bits 12–38.
 */
package unnamed;

class ToneDecoderV1 extends FrameDecoder implements CardReaderApi {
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


        // Lengths of the last two runs that produced bits; they drive the corrections below.
        int prevRun = 0;
        int bitCount = 0;
        int prevPrevRun = 0;
        // Scanning starts at byte 200 and steps by two, so only odd-indexed bytes are examined.
        int i=200;

        // Find the start of the signal: four strong samples in a row.
        for (; i < data.length - 10; i = i + 2) {
            if (Math.abs(data[i + 1]) > 6 && Math.abs(data[i + 3]) > 6 && Math.abs(data[i + 5]) > 6 && Math.abs(data[i + 7]) > 6) {
                break;
            }

        }
        // No four strong samples in a row were found, so an empty array is returned.
        if (i >= data.length - 10) {
            return new boolean[0];
        }
        // Fixed buffer; decoding stops once fewer than four slots remain, since one run can write
        // four bits.
        boolean[] bits = new boolean[30000];
        // Measure each run of same-sign samples and map its length to one, two or three bits.
        while (i + 1 < data.length) {
            boolean bitVal = data[i + 1] >= 0;
            int waveLength = 0;

            // A run continues while either of the next two examined samples has the run's sign, so
            // one stray sample does not split it.
            while (((data[i + 1] >= 0) == bitVal) || ((data[i + 3] >= 0) == bitVal)) {
                waveLength++;
                i = i + 2;
                if (i + 3 >= data.length) break;
            }

            if (bitCount + 3 >= bits.length) {
                break;
            }

            // When a long run of 12 or more followed a short one and the current run is short, the
            // long run's last bit is taken back. Example: runs 5, 13, then 6 (5 plus 13 is 18,
            // under 24) leave the 13-run with two bits instead of three.
            if ((bitCount > 1) && (prevRun >= 12) && (prevPrevRun < 12) && (waveLength < 12) && (waveLength >= 3) && ((prevRun + prevPrevRun) < 24)) {
                bitCount--;
            }

            if ((waveLength >= 3) && (waveLength <= 6)) {
                bits[bitCount++] = bitVal;
            } else if ((waveLength >= 7) && (waveLength <= 11)) {
                bits[bitCount++] = bitVal;
                bits[bitCount++] = bitVal;
                // Example: a 9-run right after a 15-run sums to 24, so this branch writes a third
                // bit and records the run as 12.
                if ((prevRun + waveLength) >= 24) {
                    bits[bitCount++] = bitVal;
                    waveLength = 12;
                } else if (prevRun >= 12) {
                    bitCount--;
                }
            } else if ((waveLength >= 12) && (waveLength <= 38)) {
                // After an 11-run, a long run is preceded by one bit of the opposite sign.
                if ((prevRun == 11) && ((prevRun + waveLength) > 22)) {
                    bits[bitCount++] = !bitVal;
                }
                bits[bitCount++] = bitVal;
                bits[bitCount++] = bitVal;
                bits[bitCount++] = bitVal;
            }

            // Runs under 3 or over 38 give no bits and leave the history unchanged.
            if ((waveLength >= 3) && (waveLength <= 38)) {
                prevPrevRun = prevRun;
                prevRun = waveLength;
            }
        }

        boolean[] result = new boolean[bitCount];
        System.arraycopy(bits, 0, result, 0, bitCount);
        return result;
    }
}
