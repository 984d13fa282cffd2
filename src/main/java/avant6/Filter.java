package avant6;

/**
 * One filter of an input: input channel, output channel and bandwidth (0 normal, 1 wide).
 * Filters order by input channel.
 */
public class Filter implements Comparable<Filter> {
	byte ch_in;
	byte ch_out;
	byte bw;

	public Filter(byte ch_in, byte ch_out, byte bw) {
		this.ch_in = ch_in;
		this.ch_out = ch_out;
		this.bw = bw;
	}

	@Override
	public int compareTo(Filter other) {
		return ch_in - other.ch_in;
	}
}
