/*
 * Holds six prize rates that are fixed once the object is built: the full constructor sets them
 * all and the getters only read them, so a table never changes afterwards.
 */
package vn.evnedor.ecom.ggame.instances;

/**
 * Percent chance of each turn-card prize. The no-argument table (offline, or no config) gives
 * every prize 0, so the wheel stops on blank slots only.
 */
public class ProbabilityTable {
	private double rate10k;
	private double rate20k;
	private double rate50k;
	private double rate100k;
	private double rate200k;
	private double rate500k;

	public ProbabilityTable() {
	}

	/**
	 * Takes the six rates in ascending prize order and stores each one unchanged, with no scaling
	 * or normalising.
	 */
	public ProbabilityTable(double rate10k, double rate20k, double rate50k,
			double rate100k, double rate200k, double rate500k) {
		this.rate10k = rate10k;
		this.rate20k = rate20k;
		this.rate50k = rate50k;
		this.rate100k = rate100k;
		this.rate200k = rate200k;
		this.rate500k = rate500k;
	}

	public double getRate10k() {
		return rate10k;
	}

	public double getRate20k() {
		return rate20k;
	}

	public double getRate50k() {
		return rate50k;
	}

	public double getRate100k() {
		return rate100k;
	}

	public double getRate200k() {
		return rate200k;
	}

	public double getRate500k() {
		return rate500k;
	}
}
