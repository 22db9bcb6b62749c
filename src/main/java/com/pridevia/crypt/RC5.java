/*
 * Implements RC5 on 32-bit words and 8 byte blocks. RC5_Key_Expand turns a byte key into a
 * schedule of 2*(rounds+1) words, and every other routine takes that schedule with the same round
 * count. Each block is read as two little-endian words A and B. Encryption adds key[0] and key[1],
 * then runs the xor-rotate-add rounds; decryption undoes the rounds in reverse and subtracts the
 * same two words. The variants differ only in where bytes come from and go: arrays, a ByteBuffer,
 * or streams through readInt and write.
 */
package com.pridevia.crypt;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * RC5 block encryption/decryption with 32-bit words and 8 byte blocks.
 */
public class RC5 {

	 public static final int W=32;  //  word size in bits
	 /**
	  * Default round count; RC5InputStream and RC5OutputStream pass it when no round count is
	  * given.
	  */
	 public static final int INNER_ROUNDS=32;

	 // word size in bytes
	 public static final int WW = 4;

	 // block size in bytes
	 public static final int BB=(W*2)>>3;
	
	 /**
	  * Equals 31, so rotation counts are taken mod 32 and only the low 5 bits of a data-dependent
	  * count matter.
	  */
	 public static final int ROT_MASK= W-1;

	public final static int ROTL(int x,int y)
	{
	    // Example: y=3 gives x<<3 | x>>>29; y=0 gives x<<0 | x>>>0, which is x unchanged.
	    return (((x)<<(y & ROT_MASK))|((x)>>> ((W-y) & ROT_MASK)));
	}


    public final static int ROR(int x, int y)
    {
	    // When y&31 is 0 the left shift is 32, which Java masks to 0, so the result is x;
	    // otherwise it is a right rotation by y&31.
	    return (x << (32-(y & ROT_MASK)) | (x >>> (y & ROT_MASK)));

	}

	public static final int P32 = 0xb7e15163; // magic "P" value for RC5
	public static final int Q32 = 0x9e3779b9; // magic "Q" value for RC5

	/**
	 * Key expansion reads Pw and Qw, which hold the same values as P32 and Q32.
	 */
	public static final int Pw = 0xb7e15163; // magic "P" value for RC5

    public static final int Qw = 0x9e3779b9; // magic "Q" value for RC5

    /**
     * returns number of bytes required to make the passed size into 8 byte multiple
     * @return 0 thru 7
     */
    public static int remainder(int v4Len)
    {
	    // Two's complement masking handles the negative case: for 13, (8-13)&7 = -5&7 = 3, and for
	    // 16, -8&7 = 0.
	    return(8-v4Len) & 7; // bytes 
		// a % 8 equiv to a&7

    }

    /**
     * returns the passed int value added to the remainder required to make it into 8 byte multiple
     */
    public static int odd(int v4Len)
    {
        return v4Len+remainder(v4Len); // pad to 64bit frame size
    }

    public static final long P64=0xB7E151628AED2A6BL; // magic "P" value for RC5
    public static final long Q64=0x9E3779B97F4A7C15L; // magic "Q" value for RC5
	


	// expand RC5 key for enc and dec
	 public static int[] RC5_Key_Expand(byte[] user_key,int rounds)
	{
	    // L holds 64 words, so the key must be at most 256 bytes.
	    int L[]=new int[64];
	    int A,B,i,j,v,tmp_t;
	    int S[];
	    int t=(rounds+1)*2;

	    int user_length=user_key.length;

	    // Rounds the key up to whole words: a 10 byte key gives (10+3)/4 = 3. An empty key gives v
	    // = 0, and the j1 modulo in the mixing loop then throws ArithmeticException.
	    v=(user_length+(WW-1))/WW; /* v=ceil(b/u); */

	    for (i=0;i<v;i++)
	    {
		L[i]=0;
	    }

	    for (i=0;i<user_length;i++)
	    {
		j=(i % WW)*8;
            // Packs the key little-endian: key byte 5 lands in L[1] at bits 8..15. Adding is the
            // same as OR here because the bytes never overlap.
            L[i/WW]+=(user_key[i]&0xff)<<j;
	   		}

	    S=new int[t];

	    // MAGIC CONSTANTS *** 
	    S[0]=Pw;
	    for (i=1;i<t;i++)
	    {
		// This makes S[i] = Pw + i*Qw, wrapping mod 2^32.
		S[i]=(S[i-1]+Qw);
	    }
	
	    /* now some mixin */
	    j=0;
	    // The mix runs 3*max(v,t) steps: with 32 rounds t is 66, so a 10 byte key gives 198 steps.
	    if (v > t)
	    {

		j=v*3; /* * 3 to make sure it repeats properly */

	    }
	    else
	    {

		j=t*3;
	    }

	    {
		int i1,j1;
		A=B=i1=j1=0;
			
		while(j > 0)
		{
		    tmp_t=S[i1]+A+B;
		    // A and B carry each step's results into the next. S and L are both rewritten in
		    // place, and only S is returned.
		    A=S[i1]=ROTL(tmp_t,3);

		    tmp_t=L[j1]+A+B;
		    B=L[j1]=ROTL(tmp_t,A+B);
	
		    // The two indices wrap independently, so the shorter array is cycled several times.
		    i1=(i1+1) % t;
		    j1=(j1+1) % v;

		    j--;

		}
	    }
	    

	    return(S);
	}

    /**
     * in and out need at least 8 bytes each. Both words are read before any byte is written, so in
     * and out may be the same array.
     */
    public static void RC5_Block_Encrypt(int[] key,int rounds,byte[] in,byte[] out)
{

	int i;
	int B,A;

	
	A=(in[0]&0xff)+((in[1]&0xff)<<8)+((in[2]&0xff)<<16)+((in[3]&0xff)<<24);
	B=(in[4]&0xff)+((in[5]&0xff)<<8)+((in[6]&0xff)<<16)+((in[7]&0xff)<<24);


       A+=key[0];
	B+=key[1];

    	for (i=1;i<=rounds;i++)
	{
	    A=ROTL(A^B,B)+key[i*2];
	    B=ROTL(B^A,A)+key[i*2+1];
	}


	out[0]=(byte)((A    )&0xff);
	out[1]=(byte)((A>> 8)&0xff);
	out[2]=(byte)((A>>16)&0xff);
	out[3]=(byte)((A>>24)&0xff);
	out[4]=(byte)((B    )&0xff);
	out[5]=(byte)((B>> 8)&0xff);
	out[6]=(byte)((B>>16)&0xff);
	out[7]=(byte)((B>>24)&0xff);
}

    /**
     * blocks here is a byte count: 20 gives two blocks, and the last 4 bytes are ignored. Output
     * goes at out's position and advances it.
     */
    public static void NIOEncrypt(int[] key, int rounds,byte[] in,ByteBuffer out,int offset, int blocks) {

        for (int i = blocks / 8; i-- > 0; ) {


            int A=(in[offset++]&0xff)+((in[offset++]&0xff)<<8)+((in[offset++]&0xff)<<16)+((in[offset++]&0xff)<<24);
            int B=(in[offset++]&0xff)+((in[offset++]&0xff)<<8)+((in[offset++]&0xff)<<16)+((in[offset++]&0xff)<<24);

           A+=key[0];
            B+=key[1];

            for (int j=1;j<=rounds;j++)
            {
                A=ROTL(A^B,B)+key[j*2];
                B=ROTL(B^A,A)+key[j*2+1];
            }


            out.put((byte)((A    )&0xff));
            out.put((byte)((A>> 8)&0xff));
            out.put((byte)((A>>16)&0xff));
            out.put((byte)((A>>24)&0xff));
            out.put((byte)((B    )&0xff));
            out.put((byte)((B>> 8)&0xff));
            out.put((byte)((B>>16)&0xff));
            out.put((byte)((B>>24)&0xff));

        }
    }

	 public static void  RC5_Blocks_Encrypt(int [] key,int rounds,byte[] in,byte[] out,int offset,int doffset,int len)
	{


	    // len is in bytes, and any len%8 tail is left unprocessed. offset and doffset advance
	    // independently, so encrypting in place works when they are equal.
	    for (int i=len/8;i-->0;)
	    {
            int A=(in[offset++]&0xff)+((in[offset++]&0xff)<<8)+((in[offset++]&0xff)<<16)+((in[offset++]&0xff)<<24);
            int B=(in[offset++]&0xff)+((in[offset++]&0xff)<<8)+((in[offset++]&0xff)<<16)+((in[offset++]&0xff)<<24);


            A+=key[0];
		  B+=key[1];

	    	for (int j=1;j<=rounds;j++)
		{
		    A=ROTL(A^B,B)+key[j*2];
		    B=ROTL(B^A,A)+key[j*2+1];
		}


		out[doffset++]=(byte)((A    )&0xff);
		out[doffset++]=(byte)((A>> 8)&0xff);
		out[doffset++]=(byte)((A>>16)&0xff);
		out[doffset++]=(byte)((A>>24)&0xff);
		out[doffset++]=(byte)((B    )&0xff);
		out[doffset++]=(byte)((B>> 8)&0xff);
		out[doffset++]=(byte)((B>>16)&0xff);
		out[doffset++]=(byte)((B>>24)&0xff);
	    }


	}

	public static void RC5_Block_Decrypt(int[] key,int rounds,byte[] in,byte[] out)
	{
		int i;

		int B,A;

		A=(in[0]&0xff)+((in[1]&0xff)<<8)+((in[2]&0xff)<<16)+((in[3]&0xff)<<24);
		B=(in[4]&0xff)+((in[5]&0xff)<<8)+((in[6]&0xff)<<16)+((in[7]&0xff)<<24);

		for (i=rounds;i>=1;i--)
		{
			// B is undone first because encryption updated B last in each round.
			B=ROR(B-key[i*2+1],A)^A;
			A=ROR(A-key[i*2],B)^B;
		}
		A -= key[0];
		B -= key[1];

		out[0]=(byte)((A    )&0xff);
		out[1]=(byte)((A>> 8)&0xff);
		out[2]=(byte)((A>>16)&0xff);
		out[3]=(byte)((A>>24)&0xff);
		out[4]=(byte)((B    )&0xff);
		out[5]=(byte)((B>> 8)&0xff);
		out[6]=(byte)((B>>16)&0xff);
		out[7]=(byte)((B>>24)&0xff);
	}




    // stream version

	public static void RC5Encrypt(int[] key,int rounds,InputStream in, OutputStream out) throws IOException {

		    // Handles exactly one block. If fewer than 8 bytes are left, readInt throws
		    // EOFException after consuming them.
		    int A=readInt(in);
		    int B=readInt(in);

		    A+=key[0];
		    B+=key[1];

		    for (int i=1;i<=rounds;i++)
		    {
		        A=ROTL(A^B,B)+key[i*2];
		        B=ROTL(B^A,A)+key[i*2+1];
		    }

		    write(out,A, B);
	    }


	 /**
	  * Unlike NIOEncrypt, blocks counts whole 8 byte blocks, not bytes.
	  */
	 public static void RC5Encrypt(int[] key,int rounds,OutputStream out, byte[] in,int offset, int blocks) throws
			 IOException, ArrayIndexOutOfBoundsException {

		    for (int a=blocks;a-->0;)
		    {

			    int A, B;
			    A=(in[offset++]&0xff)+((in[offset++]&0xff)<<8)+((in[offset++]&0xff)<<16)+((in[offset++]&0xff)<<24);
			    B=(in[offset++]&0xff)+((in[offset++]&0xff)<<8)+((in[offset++]&0xff)<<16)+((in[offset++]&0xff)<<24);

			    A+=key[0];
			    B+=key[1];

			    for (int i=1;i<=rounds;i++)
			    {
			        A=ROTL(A^B,B)+key[i*2];
			        B=ROTL(B^A,A)+key[i*2+1];
			    }

			    write(out,A, B);

		    }
	    }



	public static void RC5Decrypt(int[] key,int rounds,InputStream in, OutputStream out) throws IOException {

	    int A=readInt(in);
	    int B=readInt(in);


	    for (int i=rounds;i>=1;i--)
	    {
	        B=ROR(B-key[i*2+1],A)^A;
	        A=ROR(A-key[i*2],B)^B;
	    }
	    A -= key[0];
	    B -= key[1];

	    write(out, A, B);
	}






	// returns amount not written into out

	public static int RC5Decrypt(int[] key,int rounds,InputStream in, byte[] out,int offset, int blocks) throws IOException
	{

		try
		{
			// An EOFException from readInt ends the loop quietly; bytes of a partial final block
			// are consumed but not decrypted.
			while(blocks>0){


				
				int A,B;

				A=(readInt(in));
				B=(readInt(in));

				for (int i=rounds;i>=1;i--)
			    {
			        B=ROR(B-key[i*2+1],A)^A;
			        A=ROR(A-key[i*2],B)^B;
			    }
			    A -= key[0];
			    B -= key[1];

				out[offset++]=(byte)((A    )&0xff);
				out[offset++]=(byte)((A>> 8)&0xff);
				out[offset++]=(byte)((A>>16)&0xff);
				out[offset++]=(byte)((A>>24)&0xff);
				out[offset++]=(byte)((B    )&0xff);
				out[offset++]=(byte)((B>> 8)&0xff);
				out[offset++]=(byte)((B>>16)&0xff);
				out[offset++]=(byte)((B>>24)&0xff);

				blocks--;

			}

		}
		catch(EOFException eof)
		{

		}



		// This is the count of blocks not written, which is 0 when all were decrypted.
		return(blocks);
	}

    public static void DecryptBuf(int[] key,int rounds,byte[] out,int size)
    {

        // Decrypts in place from index 0, walking from the last block to the first. size 20 gives
        // blocks at 8 and 0, and bytes 16..19 stay as they were.
        int s=size>>>3; // number of whole 8 byte blocks


	    while(--s>=0){

		    int A;
		   int B;

		    int base = s << 3;

		    int ibuff=base;


		    A=(out[ibuff++]&0xff)+((out[ibuff++]&0xff)<<8);
		    A+=(out[ibuff++]&0xff)<<16;
		    A+=(out[ibuff++]&0xff)<<24;

		    B=(out[ibuff++]&0xff)+((out[ibuff++]&0xff)<<8);
		    B+=(out[ibuff++]&0xff)<<16;
		    B+=(out[ibuff++]&0xff)<<24;

		    int i;
		    for (i=rounds;i>=1;i--)
		    {
			B=ROR(B-key[i*2+1],A)^A;
			A=ROR(A-key[i*2],B)^B;
		    }
		    A -= key[0];
		    B -= key[1];

		    ibuff=base;
		    out[ibuff++]=(byte)((A    )&0xff);
		    out[ibuff++]=(byte)((A>> 8)&0xff);
		    out[ibuff++]=(byte)((A>>16)&0xff);
		    out[ibuff++]=(byte)((A>>24)&0xff);

			out[ibuff++]=(byte)((B    )&0xff);
		    out[ibuff++]=(byte)((B>> 8)&0xff);
		    out[ibuff++]=(byte)((B>>16)&0xff);
		    out[ibuff++]=(byte)((B>>24)&0xff);

	    }
    }






	private static final int readInt(InputStream in) throws IOException {
		int ch1 = in.read();
		int ch2 = in.read();
		int ch3 = in.read();
		int ch4 = in.read();
		// The OR is negative exactly when some read returned -1.
		if ((ch1 | ch2 | ch3 | ch4) < 0)
			throw new EOFException();
		return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
	}

	private static final void write(OutputStream out,int A,int B) throws IOException {
		// Casting to byte and then masking yields 0..255, and OutputStream.write keeps the low 8
		// bits, so bytes go out little-endian as readInt expects.
		out.write((byte)(A    )&0xff);
		out.write((byte)(A>> 8)&0xff);
		out.write((byte)(A>>16)&0xff);
		out.write((byte)(A>>24)&0xff);
		out.write((byte)(B    )&0xff);
		out.write((byte)(B>> 8)&0xff);
		out.write((byte)(B>>16)&0xff);
		out.write((byte)(B>>24)&0xff);


	}


}
