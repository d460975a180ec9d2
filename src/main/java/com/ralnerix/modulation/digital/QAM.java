package com.ralnerix.modulation.digital;

import com.ralnerix.Complex;

/**
 * Implements a QAM modulator.
 * <p>A Complex type is used as output because QAM requires passband-to-baseband transformation
 * and therefore output is in complex domain.</p>
 * <p>Reference {@link <a href="https://en.wikipedia.org/wiki/Quadrature_amplitude_modulation">here</a>}.</p>
 */

public class QAM {
	
	/**
	 * Modulation alphabet order.
	 */
	int M;
	/**
	 * Constellation of symbols.
	 */
	Complex[] constellation;
	/**
	 * QAM can be <code>BINARY</code> or <code>GRAY</code> encoded, and
	 * has <code>CROSS</code> format for <code>BINARY</code> encoding.
	 */
	int type;
	/**
	 * QAM can be <code>BINARY</code> or <code>GRAY</code> encoded.
	 */
	public static final int BINARY = 0;
	/**
	 * QAM can be <code>BINARY</code> or <code>GRAY</code> encoded.
	 */
	public static final int GRAY = 1;
	/**
	 * QAM has <code>CROSS</code> format for <code>BINARY</code> encoding.
	 */
	public static final int CROSS = 0;

	
	/**
	 * Default constructor.
	 * <p>Construct a 16-QAM with <code>BINARY</code> encoding.</p>
	 */
	public QAM()
	{
		this(16,BINARY);
	}
	/**
	 * Overloaded constructor which takes as parameter the alphabet order.
	 * <p>Binary encoding is used by default.</p>
	 * @param M alphabet order.
	 */
	public QAM(int M)
	{
		this(M,BINARY);
	}
	/**
	 * Overloaded constructor which takes as parameters the alphabet order and the encoding type.
	 * @param M alphabet order.
	 * @param type encoding technique.
	 */
	public QAM(int M, int type)
	{
		this.M = M;
		this.type = type;
		// The constellation is built once here and rebuilt by setM and setType. output only looks
		// it up.
		qamMapping();
	}
	/**
	 * Returns the encoding of QAM.
	 * @return encoding of QAM.
	 */
	public int getType() {
		return type;
	}
	/**
	 * Set the encoding of QAM.
	 * <p>The encoding can be <code>BINARY</code> or <code>GRAY</code>.</p>
	 * @param type new encoding of QAM.
	 */
	public void setType(int type) {
		this.type = type;
		qamMapping();
	}
	/**
	 * Returns the alphabet order.
	 * @return alphabet order.
	 */
	public int getM() {
		return M;
	}
	/**
	 * Set the alphabet order.
	 * @param M new alphabet order.
	 */
	public void setM(int M) {
		this.M = M;
		qamMapping();
	}
	
	private void qamMapping()
	{
		int k;
		
		constellation = new Complex[M];
		// This is a floor log, so M = 16 gives k = 4. The array still has M entries.
		k = log2(M);
		
		// An even k gives a square grid. An odd k gives a cross layout when type is 0 and a
		// shifted layout otherwise.
		if((k&1)==0)
		{
			squareConstellation(k);
		}
		else
		{
			// CROSS and BINARY share the value 0, so BINARY with odd k selects the cross layout.
			if(type==CROSS)
				crossConstellation(k);
			else
				shiftedConstellation(k);
		}
			
	}
	
	private int log2(int x)
	{
		int log2 = 0;
		while((x>>=1)!=0)
			log2++;
		return log2; 
	}

	private void squareConstellation(int k)
	{
		// The low k/2 bits of the index select Q and the high bits select I. For M = 16, qmask is
		// 3, ibits is i>>2 and qbits is i&3.
		int qmask = (1<<(k>>1))-1;
		for(int i=0;i<M;i++)
		{
			int ibits = i>>(k>>1);
			int qbits = i&qmask;
			if(type == GRAY){
				ibits = gray2bin(ibits,(k>>1));
				qbits = gray2bin(qbits,(k>>1));
			}
			// levels are spaced by 2 and centred on zero
			constellation[i] = new Complex(2*(ibits-(double)qmask/2),2*((double)qmask/2-qbits)) ;
		}
	}
	
	private int gray2bin(int gray, int nbits)
	{
		int mask,bin;
		bin = 0;
		// The loop also stops at mask 0, so nbits = 0 returns 0.
		mask = 1<<nbits;
		do{
			mask >>=1;
			bin|=(gray&mask)^((bin>>1)&mask);
			
		}while(mask!=1 && mask!=0);
		return bin;
	}
	
	private void crossConstellation(int k)
	{
		int nibits = (k+1)>>1;
		int nqbits = (k-1)>>1;
		int qmask = (1<<nqbits)-1;
		//BINARY encoding
		for(int i=0;i<M;i++)
		{
			//Get I and Q indexes
			int ibits = i>>nqbits;
			int qbits = i&qmask;
			//Rearrange symbols following Gray code
			//((Ib&3)==1)==1 && ((Qb&2)!=0)==1 -> invert msb and lsb 
			//((Ib&3)==1)==1 && ((Qb&2)!=0)==0 -> invert msb and next
			if(k!=3)
			{
				// Except for k = 3, Q gains an extra low bit from this rearrangement, which is why
				// grayDAC below gets nqbits+1 bits.
				qbits <<=1;
				if (( ibits & 3 ) == 1 )
				{
					if ( ( qbits & 2 ) != 0 )
					{
						ibits^=3;
						qbits |=1;
					}
					else
					{
						ibits^=1;
						qbits^=3;
					}
				}
			}
			double I = grayDAC(ibits,nibits);
			double Q = grayDAC(qbits,nqbits+(k==3?0:1));
			constellation[i] = new Complex(I,Q);
		}
	}
	private double grayDAC(int gray, int nbits)
	{
		//calculate sign and get magnitude bits
		int sign = gray&(1<<(nbits-1));
		// The top bit is the sign, with 0 meaning positive. The rest is bit-reversed and
		// Gray-decoded into odd levels 2*magnitude+1. For 2 bits, codes 0, 1, 2 and 3 give 1, 3,
		// -1 and -3.
		sign = sign==0?1:-1;
		int magnitude = gray&((1<<(nbits-1))-1);
		//rearrange and compute magnitude in decimal
		magnitude = bitReversal(magnitude,nbits-1);
		magnitude = gray2bin(magnitude,nbits-1);
		return sign*(2*magnitude+1);
				
	}
	
	private int bitReversal(int data, int k)
	{
		// This reverses the low k bits, so data 6 (110) with k = 3 gives 3 (011).
		int result = 0;
	 
		for (int i = 0; i < k; i++) {
		    result <<= 1;
		    result |= data & 1;
		    data >>= 1;
		}
		return result;
	}
	
	private void shiftedConstellation(int k)
	{
		int nbits = (k+1)>>1;
		int mask = (1<<nbits)-1;
		for(int i=0;i<M;i++)
		{
			
			// For GRAY (type 1) this is i%1, which is always 0. symbol therefore becomes 2*i, with
			// a step of 1 added below.
			int rbits = i%(1<<(type - 1));
			int symbol =(((i-rbits)<<1))+rbits;
			int qbits = gray2bin(symbol>>nbits,nbits);
			int ibits = gray2bin(symbol&mask,nbits);
			
			if(((qbits+ibits)&1)==0)
			{
				symbol +=(1<<(type - 1));
				qbits = gray2bin(symbol>>nbits,nbits);
				ibits = gray2bin(symbol&mask,nbits);
			}	
			
			constellation[i] = new Complex(2*(ibits-(double)mask/2),2*((double)mask/2-qbits)) ;
		}
	}

	/**
	 * Transform the input data to a passband complex signal in the base-band.
	 * @param x input data (must be <= M-1).
	 */
	public Complex output(int x)
	{
		// x must lie in 0..M-1, otherwise the array access throws.
		return constellation[x];
	}
}
