/*
 * Binary tree node holding one token: binary operators use both children, unary signs and
 * functions only the left one, and literals and identifiers neither.
 */
package com.ralnerix.math;

class SintaxTreeNode {
    
    private Token info;
    private SintaxTreeNode left,right;

    SintaxTreeNode(Token t){
        this(t,null,null);
    }
    
    SintaxTreeNode(Token t,SintaxTreeNode l,SintaxTreeNode r){
        info=t;
        left=l;
        right=r;
    }
    
    Token getToken(){
        return info;
    }
    
    SintaxTreeNode getLeftChild(){
        return left;
    }
    
    SintaxTreeNode getRightChild(){
        return right;
    }
    
    boolean isLeaf(){
        return ( (left==null) && (right==null) );
    }
}
