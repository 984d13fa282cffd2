package calrotor;

/**
 * One filter of an input: input channel, output channel and bandwidth.
 */
public class Filter {
	byte ch_in;
	byte ch_out;
	byte bw;

	public Filter(byte ch_in, byte ch_out, byte bw) {
		this.ch_in = ch_in;
		this.ch_out = ch_out;
		this.bw = bw;
	}
}
