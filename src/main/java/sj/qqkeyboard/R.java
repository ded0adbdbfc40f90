package sj.qqkeyboard;

public final class R {

	public static final class string {
		public static final int app_name=0x7f10007b;
	}
	

	public static final class raw {
		public static final int keep=0x7f0f0002;		
	}
	
	public static final class mipmap {
		public static final int ebg=0x7f0e000e;
		public static final int ebh=0x7f0e000f;
		public static final int ebj=0x7f0e0010;
		public static final int ebl=0x7f0e0011;
		public static final int ebo=0x7f0e0012;
		public static final int ebp=0x7f0e0013;
		public static final int ebq=0x7f0e0014;
		public static final int ebr=0x7f0e0015;
		public static final int ebs=0x7f0e0016;
		public static final int ebt=0x7f0e0017;
		public static final int ebu=0x7f0e0018;
		public static final int ebv=0x7f0e0019;
		public static final int eca=0x7f0e001a;
		public static final int ecb=0x7f0e001b;
		public static final int ecc=0x7f0e001c;
		public static final int ecd=0x7f0e001d;
		public static final int ece=0x7f0e001e;
		public static final int ecf=0x7f0e001f;
		public static final int ecg=0x7f0e0020;
		public static final int ech=0x7f0e0021;
		public static final int eci=0x7f0e0022;
		public static final int ecj=0x7f0e0023;
		public static final int ecn=0x7f0e0024;
		public static final int eco=0x7f0e0025;
		public static final int ecp=0x7f0e0026;
		public static final int ecq=0x7f0e0027;
		public static final int ecr=0x7f0e0028;
		public static final int ecv=0x7f0e0029;
		public static final int ecy=0x7f0e002a;
		public static final int dga=0x7f0e000d;
		public static final int dec=0x7f0e000a;
		public static final int deg=0x7f0e000c;
		public static final int mwi=0x7f0e0049;
		public static final int kys=0x7f0e0047;
		public static final int ede=0x7f0e002b;
		public static final int edi=0x7f0e002c;
		public static final int eeo=0x7f0e002d;
		public static final int eep=0x7f0e002e;
		public static final int eeq=0x7f0e002f;
		public static final int eer=0x7f0e0030;
		public static final int eew=0x7f0e0031;
		public static final int eex=0x7f0e0032;			
		public static final int eft=0x7f0e0033;
	}
	

}
