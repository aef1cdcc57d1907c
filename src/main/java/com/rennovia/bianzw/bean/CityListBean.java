/*
 * Flattens city groups keyed by initial letter into one list and tags each city with its letter.
 * Each of the 26 fields A to Z holds the cities for one letter. getCityList walks them in
 * alphabetical order, skips null groups and passes each group to addAll with its letter.
 */
package com.rennovia.bianzw.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表
 */
public class CityListBean {

    /**
     * Any of these groups may be null; getCityList skips the null ones.
     */
    private ArrayList<CityBean> A;
    private ArrayList<CityBean> B;
    private ArrayList<CityBean> C;
    private ArrayList<CityBean> D;
    private ArrayList<CityBean> E;
    private ArrayList<CityBean> F;
    private ArrayList<CityBean> G;
    private ArrayList<CityBean> H;
    private ArrayList<CityBean> I;
    private ArrayList<CityBean> J;
    private ArrayList<CityBean> K;
    private ArrayList<CityBean> L;
    private ArrayList<CityBean> M;
    private ArrayList<CityBean> N;
    private ArrayList<CityBean> O;
    private ArrayList<CityBean> P;
    private ArrayList<CityBean> Q;
    private ArrayList<CityBean> R;
    private ArrayList<CityBean> S;
    private ArrayList<CityBean> T;
    private ArrayList<CityBean> U;
    private ArrayList<CityBean> V;
    private ArrayList<CityBean> W;
    private ArrayList<CityBean> X;
    private ArrayList<CityBean> Y;
    private ArrayList<CityBean> Z;


    /**
     * Builds a new list on each call, letter groups in order A to Z, each group in its own order.
     * Example: A with 2 cities, C with 1 and all others null gives 3 entries; the first two are
     * tagged "A" and the third "C". With every group null the result is an empty list.
     */
    public List<CityBean> getCityList(){
        ArrayList<CityBean> list=new ArrayList<>();
        if (A!=null) {
            addAll(A,"A",list);
        }
        if (B!=null) {
            addAll(B,"B",list);
        }
        if (C!=null) {
            addAll(C,"C",list);
        }
        if (D!=null) {
            addAll(D,"D",list);
        }
        if (E!=null) {
            addAll(E,"E",list);
        }
        if (F!=null) {
            addAll(F,"F",list);
        }
        if (G!=null) {
            addAll(G,"G",list);
        }
        if (H!=null) {
            addAll(H,"H",list);
        }
        if (I!=null) {
            addAll(I,"I",list);
        }
        if (J!=null) {
            addAll(J,"J",list);
        }
        if (K!=null) {
            addAll(K,"K",list);
        }
        if (L!=null) {
            addAll(L,"L",list);
        }
        if (M!=null) {
            addAll(M,"M",list);
        }
        if (N!=null) {
            addAll(N,"N",list);
        }
        if (O!=null) {
            addAll(O,"O",list);
        }
        if (P!=null) {
            addAll(P,"P",list);
        }
        if (Q!=null) {
            addAll(Q,"Q",list);
        }
        if (R!=null) {
            addAll(R,"R",list);
        }
        if (S!=null) {
            addAll(S,"S",list);
        }
        if (T!=null) {
            addAll(T,"T",list);
        }
        if (U!=null) {
            addAll(U,"U",list);
        }
        if (V!=null) {
            addAll(V,"V",list);
        }
        if (W!=null) {
            addAll(W,"W",list);
        }
        if (X!=null) {
            addAll(X,"X",list);
        }
        if (Y!=null) {
            addAll(Y,"Y",list);
        }
        if (Z!=null) {
            addAll(Z,"Z",list);
        }
        return list;
    }

    /**
     * Sets the letter on every city in the group and then appends those same objects, so the
     * cities held in the group fields are changed too. An empty group adds nothing. Calling
     * getCityList again only writes the same letter again.
     */
    private void addAll(List<CityBean> group,String zimo,List<CityBean> list){

        for (int i = 0; i < group.size(); i++) {
            group.get(i).setZimo(zimo);
        }
        list.addAll(group);
    }
}
