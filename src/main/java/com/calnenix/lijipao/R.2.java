package com.calnenix.lijipao;

public final class R {

	public static final class dimen {
	
		public static final int px_to_dip_249=0x7f0c0106;
	
		public static final int px_to_dip_25=0x7f0c0026;
	
		public static final int px_to_dip_250=0x7f0c0107;
	
		public static final int px_to_dip_251=0x7f0c0108;
	
		public static final int px_to_dip_252=0x7f0c0109;
	
		public static final int px_to_dip_253=0x7f0c010a;
	
		public static final int px_to_dip_254=0x7f0c010b;
	
		public static final int px_to_dip_255=0x7f0c010c;
	
		public static final int px_to_dip_256=0x7f0c010d;
	
		public static final int px_to_dip_257=0x7f0c010e;
	
		public static final int px_to_dip_258=0x7f0c010f;
	
		public static final int px_to_dip_259=0x7f0c0110;
	
		public static final int px_to_dip_26=0x7f0c0027;
	
		public static final int px_to_dip_260=0x7f0c0111;
	
		public static final int px_to_dip_261=0x7f0c0112;
	
		public static final int px_to_dip_262=0x7f0c0113;
	
		public static final int px_to_dip_263=0x7f0c0114;
	
		public static final int px_to_dip_264=0x7f0c0115;
	
		public static final int px_to_dip_265=0x7f0c0116;
	
		public static final int px_to_dip_266=0x7f0c0117;
	
		public static final int px_to_dip_267=0x7f0c0118;
	
		public static final int px_to_dip_268=0x7f0c0119;
	
		public static final int px_to_dip_269=0x7f0c011a;
	
		public static final int px_to_dip_27=0x7f0c0028;
	
		public static final int px_to_dip_270=0x7f0c011b;
	
		public static final int px_to_dip_271=0x7f0c011c;
	
		public static final int px_to_dip_272=0x7f0c011d;
	
		public static final int px_to_dip_273=0x7f0c011e;
	
		public static final int px_to_dip_274=0x7f0c011f;
	
		public static final int px_to_dip_275=0x7f0c0120;
	
		public static final int px_to_dip_276=0x7f0c0121;
	
		public static final int px_to_dip_277=0x7f0c0122;
	
		public static final int px_to_dip_278=0x7f0c0123;
	
		public static final int px_to_dip_279=0x7f0c0124;
	
		public static final int px_to_dip_28=0x7f0c0029;
	
		public static final int px_to_dip_280=0x7f0c0125;
	
		public static final int px_to_dip_281=0x7f0c0126;
	
		public static final int px_to_dip_282=0x7f0c0127;
	
		public static final int px_to_dip_283=0x7f0c0128;
	
		public static final int px_to_dip_284=0x7f0c0129;
	
		public static final int px_to_dip_285=0x7f0c012a;
	
		public static final int px_to_dip_286=0x7f0c012b;
	
		public static final int px_to_dip_287=0x7f0c012c;
	
		public static final int px_to_dip_288=0x7f0c012d;
	
		public static final int px_to_dip_289=0x7f0c012e;
	
		public static final int px_to_dip_29=0x7f0c002a;
	
		public static final int px_to_dip_290=0x7f0c012f;
	
		public static final int px_to_dip_291=0x7f0c0130;
	
		public static final int px_to_dip_292=0x7f0c0131;
	
		public static final int px_to_dip_293=0x7f0c0132;
	
		public static final int px_to_dip_294=0x7f0c0133;
	
		public static final int px_to_dip_295=0x7f0c0134;
	
		public static final int px_to_dip_296=0x7f0c0135;
	
		public static final int px_to_dip_297=0x7f0c0136;
	
		public static final int px_to_dip_298=0x7f0c0137;
	
		public static final int px_to_dip_299=0x7f0c0138;
	
		public static final int px_to_dip_3=0x7f0c0010;
	
		public static final int px_to_dip_30=0x7f0c002b;
	
		public static final int px_to_dip_300=0x7f0c0139;
	
		public static final int px_to_dip_301=0x7f0c013a;
	
		public static final int px_to_dip_302=0x7f0c013b;
	
		public static final int px_to_dip_303=0x7f0c013c;
	
		public static final int px_to_dip_304=0x7f0c013d;
	
		public static final int px_to_dip_305=0x7f0c013e;
	
		public static final int px_to_dip_306=0x7f0c013f;
	
		public static final int px_to_dip_307=0x7f0c0140;
	
		public static final int px_to_dip_308=0x7f0c0141;
	
		public static final int px_to_dip_309=0x7f0c0142;
	
		public static final int px_to_dip_31=0x7f0c002c;
	
		public static final int px_to_dip_310=0x7f0c0143;
	
		public static final int px_to_dip_311=0x7f0c0144;
	
		public static final int px_to_dip_312=0x7f0c0145;
	
		public static final int px_to_dip_313=0x7f0c0146;
	
		public static final int px_to_dip_314=0x7f0c0147;
	
		public static final int px_to_dip_315=0x7f0c0148;
	
		public static final int px_to_dip_316=0x7f0c0149;
	
		public static final int px_to_dip_317=0x7f0c014a;
	
		public static final int px_to_dip_318=0x7f0c014b;
	
		public static final int px_to_dip_319=0x7f0c014c;
	
		public static final int px_to_dip_32=0x7f0c002d;
	
		public static final int px_to_dip_320=0x7f0c014d;
	
		public static final int px_to_dip_321=0x7f0c014e;
	
		public static final int px_to_dip_322=0x7f0c014f;
	
		public static final int px_to_dip_323=0x7f0c0150;
	
		public static final int px_to_dip_324=0x7f0c0151;
	
		public static final int px_to_dip_325=0x7f0c0152;
	
		public static final int px_to_dip_326=0x7f0c0153;
	
		public static final int px_to_dip_327=0x7f0c0154;
	
		public static final int px_to_dip_328=0x7f0c0155;
	
		public static final int px_to_dip_329=0x7f0c0156;
	
		public static final int px_to_dip_33=0x7f0c002e;
	
		public static final int px_to_dip_330=0x7f0c0157;
	
		public static final int px_to_dip_331=0x7f0c0158;
	
		public static final int px_to_dip_332=0x7f0c0159;
	
		public static final int px_to_dip_333=0x7f0c015a;
	
		public static final int px_to_dip_334=0x7f0c015b;
	
		public static final int px_to_dip_335=0x7f0c015c;
	
		public static final int px_to_dip_336=0x7f0c015d;
	
		public static final int px_to_dip_337=0x7f0c015e;
	
		public static final int px_to_dip_338=0x7f0c015f;
	
		public static final int px_to_dip_339=0x7f0c0160;
	
		public static final int px_to_dip_34=0x7f0c002f;
	
		public static final int px_to_dip_340=0x7f0c0161;
	
		public static final int px_to_dip_341=0x7f0c0162;
	
		public static final int px_to_dip_342=0x7f0c0163;
	
		public static final int px_to_dip_343=0x7f0c0164;
	
		public static final int px_to_dip_344=0x7f0c0165;
	
		public static final int px_to_dip_345=0x7f0c0166;
	
		public static final int px_to_dip_346=0x7f0c0167;
	
		public static final int px_to_dip_347=0x7f0c0168;
	
		public static final int px_to_dip_348=0x7f0c0169;
	
		public static final int px_to_dip_349=0x7f0c016a;
	
		public static final int px_to_dip_35=0x7f0c0030;
	
		public static final int px_to_dip_350=0x7f0c016b;
	
		public static final int px_to_dip_351=0x7f0c016c;
	
		public static final int px_to_dip_352=0x7f0c016d;
	
		public static final int px_to_dip_353=0x7f0c016e;
	
		public static final int px_to_dip_354=0x7f0c016f;
	
		public static final int px_to_dip_355=0x7f0c0170;
	
		public static final int px_to_dip_356=0x7f0c0171;
	
		public static final int px_to_dip_357=0x7f0c0172;
	
		public static final int px_to_dip_358=0x7f0c0173;
	
		public static final int px_to_dip_359=0x7f0c0174;
	
		public static final int px_to_dip_36=0x7f0c0031;
	
		public static final int px_to_dip_360=0x7f0c0175;
	
		public static final int px_to_dip_361=0x7f0c0176;
	
		public static final int px_to_dip_362=0x7f0c0177;
	
		public static final int px_to_dip_363=0x7f0c0178;
	
		public static final int px_to_dip_364=0x7f0c0179;
	
		public static final int px_to_dip_365=0x7f0c017a;
	
		public static final int px_to_dip_366=0x7f0c017b;
	
		public static final int px_to_dip_367=0x7f0c017c;
	
		public static final int px_to_dip_368=0x7f0c017d;
	
		public static final int px_to_dip_369=0x7f0c017e;
	
		public static final int px_to_dip_37=0x7f0c0032;
	
		public static final int px_to_dip_370=0x7f0c017f;
	
		public static final int px_to_dip_371=0x7f0c0180;
	
		public static final int px_to_dip_372=0x7f0c0181;
	
		public static final int px_to_dip_373=0x7f0c0182;
	
		public static final int px_to_dip_374=0x7f0c0183;
	
		public static final int px_to_dip_375=0x7f0c0184;
	
		public static final int px_to_dip_376=0x7f0c0185;
	
		public static final int px_to_dip_377=0x7f0c0186;
	
		public static final int px_to_dip_378=0x7f0c0187;
	
		public static final int px_to_dip_379=0x7f0c0188;
	
		public static final int px_to_dip_38=0x7f0c0033;
	
		public static final int px_to_dip_380=0x7f0c0189;
	
		public static final int px_to_dip_381=0x7f0c018a;
	
		public static final int px_to_dip_382=0x7f0c018b;
	
		public static final int px_to_dip_383=0x7f0c018c;
	
		public static final int px_to_dip_384=0x7f0c018d;
	
		public static final int px_to_dip_385=0x7f0c018e;
	
		public static final int px_to_dip_386=0x7f0c018f;
	
		public static final int px_to_dip_387=0x7f0c0190;
	
		public static final int px_to_dip_388=0x7f0c0191;
	
		public static final int px_to_dip_389=0x7f0c0192;
	
		public static final int px_to_dip_39=0x7f0c0034;
	
		public static final int px_to_dip_390=0x7f0c0193;
	
		public static final int px_to_dip_391=0x7f0c0194;
	
		public static final int px_to_dip_392=0x7f0c0195;
	
		public static final int px_to_dip_393=0x7f0c0196;
	
		public static final int px_to_dip_394=0x7f0c0197;
	
		public static final int px_to_dip_395=0x7f0c0198;
	
		public static final int px_to_dip_396=0x7f0c0199;
	
		public static final int px_to_dip_397=0x7f0c019a;
	
		public static final int px_to_dip_398=0x7f0c019b;
	
		public static final int px_to_dip_399=0x7f0c019c;
	
		public static final int px_to_dip_4=0x7f0c0011;
	
		public static final int px_to_dip_40=0x7f0c0035;
	
		public static final int px_to_dip_400=0x7f0c019d;
	
		public static final int px_to_dip_401=0x7f0c019e;
	
		public static final int px_to_dip_402=0x7f0c019f;
	
		public static final int px_to_dip_403=0x7f0c01a0;
	
		public static final int px_to_dip_404=0x7f0c01a1;
	
		public static final int px_to_dip_405=0x7f0c01a2;
	
		public static final int px_to_dip_406=0x7f0c01a3;
	
		public static final int px_to_dip_407=0x7f0c01a4;
	
		public static final int px_to_dip_408=0x7f0c01a5;
	
		public static final int px_to_dip_409=0x7f0c01a6;
	
		public static final int px_to_dip_41=0x7f0c0036;
	
		public static final int px_to_dip_410=0x7f0c01a7;
	
		public static final int px_to_dip_411=0x7f0c01a8;
	
		public static final int px_to_dip_412=0x7f0c01a9;
	
		public static final int px_to_dip_413=0x7f0c01aa;
	
		public static final int px_to_dip_414=0x7f0c01ab;
	
		public static final int px_to_dip_415=0x7f0c01ac;
	
		public static final int px_to_dip_416=0x7f0c01ad;
	
		public static final int px_to_dip_417=0x7f0c01ae;
	
		public static final int px_to_dip_418=0x7f0c01af;
	
		public static final int px_to_dip_419=0x7f0c01b0;
	
		public static final int px_to_dip_42=0x7f0c0037;
	
		public static final int px_to_dip_420=0x7f0c01b1;
	
		public static final int px_to_dip_421=0x7f0c01b2;
	
		public static final int px_to_dip_422=0x7f0c01b3;
	
		public static final int px_to_dip_423=0x7f0c01b4;
	
		public static final int px_to_dip_424=0x7f0c01b5;
	
		public static final int px_to_dip_425=0x7f0c01b6;
	
		public static final int px_to_dip_426=0x7f0c01b7;
	
		public static final int px_to_dip_427=0x7f0c01b8;
	
		public static final int px_to_dip_428=0x7f0c01b9;
	
		public static final int px_to_dip_429=0x7f0c01ba;
	
		public static final int px_to_dip_43=0x7f0c0038;
	
		public static final int px_to_dip_430=0x7f0c01bb;
	
		public static final int px_to_dip_431=0x7f0c01bc;
	
		public static final int px_to_dip_432=0x7f0c01bd;
	
		public static final int px_to_dip_433=0x7f0c01be;
	
		public static final int px_to_dip_434=0x7f0c01bf;
	
		public static final int px_to_dip_435=0x7f0c01c0;
	
		public static final int px_to_dip_436=0x7f0c01c1;
	
		public static final int px_to_dip_437=0x7f0c01c2;
	
		public static final int px_to_dip_438=0x7f0c01c3;
	
		public static final int px_to_dip_439=0x7f0c01c4;
	
		public static final int px_to_dip_44=0x7f0c0039;
	
		public static final int px_to_dip_440=0x7f0c01c5;
	
		public static final int px_to_dip_441=0x7f0c01c6;
	
		public static final int px_to_dip_442=0x7f0c01c7;
	
		public static final int px_to_dip_443=0x7f0c01c8;
	
		public static final int px_to_dip_444=0x7f0c01c9;
	
		public static final int px_to_dip_445=0x7f0c01ca;
	
		public static final int px_to_dip_446=0x7f0c01cb;
	
		public static final int px_to_dip_447=0x7f0c01cc;
	
		public static final int px_to_dip_448=0x7f0c01cd;
	
		public static final int px_to_dip_449=0x7f0c01ce;
	
		public static final int px_to_dip_45=0x7f0c003a;
	
		public static final int px_to_dip_450=0x7f0c01cf;
	
		public static final int px_to_dip_451=0x7f0c01d0;
	
		public static final int px_to_dip_452=0x7f0c01d1;
	
		public static final int px_to_dip_453=0x7f0c01d2;
	
		public static final int px_to_dip_454=0x7f0c01d3;
	
		public static final int px_to_dip_455=0x7f0c01d4;
	
		public static final int px_to_dip_456=0x7f0c01d5;
	
		public static final int px_to_dip_457=0x7f0c01d6;
	
		public static final int px_to_dip_458=0x7f0c01d7;
	
		public static final int px_to_dip_459=0x7f0c01d8;
	
		public static final int px_to_dip_46=0x7f0c003b;
	
		public static final int px_to_dip_460=0x7f0c01d9;
	
		public static final int px_to_dip_461=0x7f0c01da;
	
		public static final int px_to_dip_462=0x7f0c01db;
	
		public static final int px_to_dip_463=0x7f0c01dc;
	
		public static final int px_to_dip_464=0x7f0c01dd;
	
		public static final int px_to_dip_465=0x7f0c01de;
	
		public static final int px_to_dip_466=0x7f0c01df;
	
		public static final int px_to_dip_467=0x7f0c01e0;
	
		public static final int px_to_dip_468=0x7f0c01e1;
	
		public static final int px_to_dip_469=0x7f0c01e2;
	
		public static final int px_to_dip_47=0x7f0c003c;
	
		public static final int px_to_dip_470=0x7f0c01e3;
	
		public static final int px_to_dip_471=0x7f0c01e4;
	
		public static final int px_to_dip_472=0x7f0c01e5;
	
		public static final int px_to_dip_473=0x7f0c01e6;
	
		public static final int px_to_dip_474=0x7f0c01e7;
	
		public static final int px_to_dip_475=0x7f0c01e8;
	
		public static final int px_to_dip_476=0x7f0c01e9;
	
		public static final int px_to_dip_477=0x7f0c01ea;
	
		public static final int px_to_dip_478=0x7f0c01eb;
	
		public static final int px_to_dip_479=0x7f0c01ec;
	
		public static final int px_to_dip_48=0x7f0c003d;
	
		public static final int px_to_dip_480=0x7f0c01ed;
	
		public static final int px_to_dip_481=0x7f0c01ee;
	
		public static final int px_to_dip_482=0x7f0c01ef;
	
		public static final int px_to_dip_483=0x7f0c01f0;
	
		public static final int px_to_dip_484=0x7f0c01f1;
	
		public static final int px_to_dip_485=0x7f0c01f2;
	
		public static final int px_to_dip_486=0x7f0c01f3;
	
		public static final int px_to_dip_487=0x7f0c01f4;
	
		public static final int px_to_dip_488=0x7f0c01f5;
	
		public static final int px_to_dip_489=0x7f0c01f6;
	
		public static final int px_to_dip_49=0x7f0c003e;
	
		public static final int px_to_dip_490=0x7f0c01f7;
	
		public static final int px_to_dip_491=0x7f0c01f8;
	
		public static final int px_to_dip_492=0x7f0c01f9;
	
		public static final int px_to_dip_493=0x7f0c01fa;
	
		public static final int px_to_dip_494=0x7f0c01fb;
	
		public static final int px_to_dip_495=0x7f0c01fc;
	
		public static final int px_to_dip_496=0x7f0c01fd;
	
		public static final int px_to_dip_497=0x7f0c01fe;
	
		public static final int px_to_dip_498=0x7f0c01ff;
	
		public static final int px_to_dip_499=0x7f0c0200;
	
		public static final int px_to_dip_5=0x7f0c0012;
	
		public static final int px_to_dip_50=0x7f0c003f;
	
		public static final int px_to_dip_500=0x7f0c0201;
	
		public static final int px_to_dip_501=0x7f0c0202;
	
		public static final int px_to_dip_502=0x7f0c0203;
	
		public static final int px_to_dip_503=0x7f0c0204;
	
		public static final int px_to_dip_504=0x7f0c0205;
	
		public static final int px_to_dip_505=0x7f0c0206;
	
		public static final int px_to_dip_506=0x7f0c0207;
	
		public static final int px_to_dip_507=0x7f0c0208;
	
		public static final int px_to_dip_508=0x7f0c0209;
	
		public static final int px_to_dip_509=0x7f0c020a;
	
		public static final int px_to_dip_51=0x7f0c0040;
	
		public static final int px_to_dip_510=0x7f0c020b;
	
		public static final int px_to_dip_511=0x7f0c020c;
	
		public static final int px_to_dip_512=0x7f0c020d;
	
		public static final int px_to_dip_513=0x7f0c020e;
	
		public static final int px_to_dip_514=0x7f0c020f;
	
		public static final int px_to_dip_515=0x7f0c0210;
	
		public static final int px_to_dip_516=0x7f0c0211;
	
		public static final int px_to_dip_517=0x7f0c0212;
	
		public static final int px_to_dip_518=0x7f0c0213;
	
		public static final int px_to_dip_519=0x7f0c0214;
	
		public static final int px_to_dip_52=0x7f0c0041;
	
		public static final int px_to_dip_520=0x7f0c0215;
	
		public static final int px_to_dip_521=0x7f0c0216;
	
		public static final int px_to_dip_522=0x7f0c0217;
	
		public static final int px_to_dip_523=0x7f0c0218;
	
		public static final int px_to_dip_524=0x7f0c0219;
	
		public static final int px_to_dip_525=0x7f0c021a;
	
		public static final int px_to_dip_526=0x7f0c021b;
	
		public static final int px_to_dip_527=0x7f0c021c;
	
		public static final int px_to_dip_528=0x7f0c021d;
	
		public static final int px_to_dip_529=0x7f0c021e;
	
		public static final int px_to_dip_53=0x7f0c0042;
	
		public static final int px_to_dip_530=0x7f0c021f;
	
		public static final int px_to_dip_531=0x7f0c0220;
	
		public static final int px_to_dip_532=0x7f0c0221;
	
		public static final int px_to_dip_533=0x7f0c0222;
	
		public static final int px_to_dip_534=0x7f0c0223;
	
		public static final int px_to_dip_535=0x7f0c0224;
	
		public static final int px_to_dip_536=0x7f0c0225;
	
		public static final int px_to_dip_537=0x7f0c0226;
	
		public static final int px_to_dip_538=0x7f0c0227;
	
		public static final int px_to_dip_539=0x7f0c0228;
	
		public static final int px_to_dip_54=0x7f0c0043;
	
		public static final int px_to_dip_540=0x7f0c0229;
	
		public static final int px_to_dip_541=0x7f0c022a;
	
		public static final int px_to_dip_542=0x7f0c022b;
	
		public static final int px_to_dip_543=0x7f0c022c;
	
		public static final int px_to_dip_544=0x7f0c022d;
	
		public static final int px_to_dip_545=0x7f0c022e;
	
		public static final int px_to_dip_546=0x7f0c022f;
	
		public static final int px_to_dip_547=0x7f0c0230;
	
		public static final int px_to_dip_548=0x7f0c0231;
	
		public static final int px_to_dip_549=0x7f0c0232;
	
		public static final int px_to_dip_55=0x7f0c0044;
	
		public static final int px_to_dip_550=0x7f0c0233;
	
		public static final int px_to_dip_551=0x7f0c0234;
	
		public static final int px_to_dip_552=0x7f0c0235;
	
		public static final int px_to_dip_553=0x7f0c0236;
	
		public static final int px_to_dip_554=0x7f0c0237;
	
		public static final int px_to_dip_555=0x7f0c0238;
	
		public static final int px_to_dip_556=0x7f0c0239;
	
		public static final int px_to_dip_557=0x7f0c023a;
	
		public static final int px_to_dip_558=0x7f0c023b;
	
		public static final int px_to_dip_559=0x7f0c023c;
	
		public static final int px_to_dip_56=0x7f0c0045;
	
		public static final int px_to_dip_560=0x7f0c023d;
	
		public static final int px_to_dip_561=0x7f0c023e;
	
		public static final int px_to_dip_562=0x7f0c023f;
	
		public static final int px_to_dip_563=0x7f0c0240;
	
		public static final int px_to_dip_564=0x7f0c0241;
	
		public static final int px_to_dip_565=0x7f0c0242;
	
		public static final int px_to_dip_566=0x7f0c0243;
	
		public static final int px_to_dip_567=0x7f0c0244;
	
		public static final int px_to_dip_568=0x7f0c0245;
	
		public static final int px_to_dip_569=0x7f0c0246;
	
		public static final int px_to_dip_57=0x7f0c0046;
	
		public static final int px_to_dip_570=0x7f0c0247;
	
		public static final int px_to_dip_571=0x7f0c0248;
	
		public static final int px_to_dip_572=0x7f0c0249;
	
		public static final int px_to_dip_573=0x7f0c024a;
	
		public static final int px_to_dip_574=0x7f0c024b;
	
		public static final int px_to_dip_575=0x7f0c024c;
	
		public static final int px_to_dip_576=0x7f0c024d;
	
		public static final int px_to_dip_577=0x7f0c024e;
	
		public static final int px_to_dip_578=0x7f0c024f;
	
		public static final int px_to_dip_579=0x7f0c0250;
	
		public static final int px_to_dip_58=0x7f0c0047;
	
		public static final int px_to_dip_580=0x7f0c0251;
	
		public static final int px_to_dip_581=0x7f0c0252;
	
		public static final int px_to_dip_582=0x7f0c0253;
	
		public static final int px_to_dip_583=0x7f0c0254;
	
		public static final int px_to_dip_584=0x7f0c0255;
	
		public static final int px_to_dip_585=0x7f0c0256;
	
		public static final int px_to_dip_586=0x7f0c0257;
	
		public static final int px_to_dip_587=0x7f0c0258;
	
		public static final int px_to_dip_588=0x7f0c0259;
	
		public static final int px_to_dip_589=0x7f0c025a;
	
		public static final int px_to_dip_59=0x7f0c0048;
	
		public static final int px_to_dip_590=0x7f0c025b;
	
		public static final int px_to_dip_591=0x7f0c025c;
	
		public static final int px_to_dip_592=0x7f0c025d;
	
		public static final int px_to_dip_593=0x7f0c025e;
	
		public static final int px_to_dip_594=0x7f0c025f;
	
		public static final int px_to_dip_595=0x7f0c0260;
	
		public static final int px_to_dip_596=0x7f0c0261;
	
		public static final int px_to_dip_597=0x7f0c0262;
	
		public static final int px_to_dip_598=0x7f0c0263;
	
		public static final int px_to_dip_599=0x7f0c0264;
	
		public static final int px_to_dip_6=0x7f0c0013;
	
		public static final int px_to_dip_60=0x7f0c0049;
	
		public static final int px_to_dip_600=0x7f0c0265;
	
		public static final int px_to_dip_601=0x7f0c0266;
	
		public static final int px_to_dip_602=0x7f0c0267;
	
		public static final int px_to_dip_603=0x7f0c0268;
	
		public static final int px_to_dip_604=0x7f0c0269;
	
		public static final int px_to_dip_605=0x7f0c026a;
	
		public static final int px_to_dip_606=0x7f0c026b;
	
	}

}
