package ej.xnote.vo

/** The transcript iFlyTek writes (AudioConvertResult.resultContent): per sentence its start (ms, bg) and its words. */
class IflyTekConvertResult {
    class Result(val lattice2: List<Lattice>?)
    class Lattice(val json_1best: Best)
    class Best(val st: Sentence)
    class Sentence(val bg: String, val rt: List<Rt>?)
    class Rt(val ws: List<Ws>?)
    class Ws(val cw: List<Cw>?)
    class Cw(val w: String?)
}
