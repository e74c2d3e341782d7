/*
 * Encrypts a file into a 58-byte header (six magic bytes, a 20-byte random salt and a 32-byte
 * digest of the plain file) followed by CBC ciphertext, and decrypts it either in one pass to an
 * output file or chunk by chunk through the decryptByLine_ methods. The key comes from the
 * unique-id bytes hashed 1024 times, and the IV comes from PBKDF2 over the same bytes with the
 * salt from the header. Every operation reassigns the shared stream fields, the header, the
 * finished flag and the cipher object. For chunked decryption, call decryptByLine_Init once, then
 * call decryptByLine_Update until it returns null.
 */
package com.dalleria.ksw;

import android.content.Context;

import com.dalleria.crypto.KSNative;
import com.dalleria.crypto.KSNet;
import com.dalleria.crypto.KSPkcs5;
import com.dalleria.crypto.KSSeed;
import com.dalleria.crypto.KSSha2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public final class RSKSWFileManager {
   /**
    * Unit of every read and write; during decryption, a full 1024-byte read with more bytes still
    * available counts as a middle chunk.
    */
   private static final int BUFFER_SIZE = 1024;
   /**
    * 6 magic + 20 salt + 32 digest bytes.
    */
   private static final int HEADER_SIZE = 58;
   /**
    * Created by getInstance; reset to null if the library check fails.
    */
   private static RSKSWFileManager instance = null;
   private BufferedOutputStream output;
   private BufferedInputStream input;
   /**
    * Only the first six bytes go into the header, and decryption compares them against header
    * bytes 0 to 5.
    */
   private final byte[] magic = KSNet.getIdentifier("").getBytes();
   // Header layout: magic (6) | salt (20) | SHA-256 of the plain file (32)
   byte[] header = new byte[HEADER_SIZE];
   /**
    * Once true, decryptByLine_Update returns null without reading.
    */
   private boolean finished = false;
   private KSSeed seedCipher = new KSSeed();
   /**
    * Cached id bytes; null until getUniqueIdBytes or setSeed fills it.
    */
   private byte[] seed = null;

   /**
    * Reads the whole file into one array sized by its length, then hashes it in one call. A
    * missing file becomes FILE_NOTFOUND and any other I/O error becomes FILE_READ_FAIL, both as
    * exceptions.
    */
   private byte[] digestFile(String filePath) throws RSKSWException {
      File inputFile = new File(filePath);
      byte[] inputFileContent = new byte[(int)inputFile.length()];

      try {
         this.input = new BufferedInputStream(new FileInputStream(inputFile));
         this.input.read(inputFileContent);
         KSSha2 hash = new KSSha2();
         byte[] fileHash = hash.digest(inputFileContent);
         this.input.close();
         return fileHash;
      } catch (FileNotFoundException e) {
         throw new RSKSWException(RSKSWException.RSKSW_ERR_FM_FILE_NOTFOUND);
      } catch (IOException e) {
         throw new RSKSWException(RSKSWException.RSKSW_ERR_FM_FILE_READ_FAIL);
      }
   }

   /**
    * The context is not used.
    */
   private RSKSWFileManager(Context context) {
   }

   /**
    * Returns the length reported by the last CBCEncryptUpdate call, or a negative error code. The
    * loop stops at the first negative update, and that value is then returned if the final step
    * succeeds.
    */
   public int encrypt(String inputPath, String outputPath) throws RSKSWException {
      byte[] inBuffer = new byte[BUFFER_SIZE];
      byte[] outBuffer = new byte[BUFFER_SIZE];
      byte[] outputHeader = new byte[HEADER_SIZE];
      byte[] saltBytes = RSKSWUtils.getSecRandom(20);
      // The digest is taken before the exists() check, so a missing input surfaces as an exception
      // from digestFile, not as the returned code.
      byte[] fileHash = this.digestFile(inputPath);
      File inputFile = new File(inputPath);
      File outputFile = new File(outputPath);
      if (!inputFile.exists()) {
         return RSKSWException.RSKSW_ERR_FM_FILE_NOTFOUND;
      } else if (inputFile.length() == 0L) {
         return RSKSWException.RSKSW_ERR_FM_EMPTY_FILE;
      } else {
         int outLen;
         try {
            this.input = new BufferedInputStream(new FileInputStream(inputFile), BUFFER_SIZE);
            this.output = new BufferedOutputStream(new FileOutputStream(outputFile), BUFFER_SIZE);
            this.finished = false;
            // Offsets 0, 6 and 26 must match the copyOfRange slices used by both decrypt paths.
            System.arraycopy(this.magic, 0, outputHeader, 0, 6);
            System.arraycopy(saltBytes, 0, outputHeader, 6, 20);
            System.arraycopy(fileHash, 0, outputHeader, 26, 32);
            // The salt feeds only the IV; the key depends only on the id bytes, so every file
            // encrypted under the same id shares one key.
            byte[] iv = this.pbkdf2Key(saltBytes);
            byte[] key = this.deriveKey(this.getUniqueIdBytes());
            this.output.write(outputHeader, 0, HEADER_SIZE);
            outLen = this.seedCipher.CBCEncryptInit(key, iv);
            if (outLen < 0) {
               return RSKSWException.RSKSW_ERR_FM_ENCRYPT_FAIL;
            }

            int actualRead;
            while((actualRead = this.input.read(inBuffer)) != -1) {
               outLen = this.seedCipher.CBCEncryptUpdate(outBuffer, inBuffer, actualRead);
               if (outLen < 0) {
                  break;
               }

               this.output.write(outBuffer, 0, outLen);
            }

            // Flushes the buffered tail with padding into outBuffer, then writes it after the
            // header and the update output.
            int finalLen = this.seedCipher.CBCEncryptFinal(outBuffer);
            if (finalLen < 0) {
               return RSKSWException.RSKSW_ERR_FM_ENCRYPT_FAIL;
            }

            this.output.write(outBuffer, 0, finalLen);
            this.input.close();
            this.output.close();
            this.markFinished();
         } catch (FileNotFoundException e) {
            RSKSWLog.printStackTrace(e);
            throw new RSKSWException(RSKSWException.RSKSW_ERR_FM_FILE_NOTFOUND, e.getMessage());
         } catch (IOException e) {
            RSKSWLog.printStackTrace(e);
            throw new RSKSWException(RSKSWException.RSKSW_ERR_FM_FILE_IO_FAIL, e.getMessage());
         }

         return outLen;
      }
   }

   /**
    * Builds the singleton once, only after RSKSWLibrary reports a non-negative state. On a
    * negative state, the exception is logged and null is returned, so callers must check for null.
    */
   public static synchronized RSKSWFileManager getInstance(Context context) {
      try {
         if (instance == null) {
            RSKSWLibrary.getInstance(context);
            int checkerror = RSKSWLibrary.getLibraryState(RSKSWLibrary.libraryKey);
            if (checkerror < 0) {
               throw new RSKSWException(checkerror);
            }

            instance = new RSKSWFileManager(context);
         }
      } catch (RSKSWException e) {
         instance = null;
         RSKSWLog.printStackTrace(e);
      }

      return instance;
   }

   /**
    * Hashes the secret once, then 1023 more times, for 1024 digests in all. For example, with
    * secret s, the result is the first 16 bytes of H applied 1024 times to s.
    */
   private byte[] deriveKey(byte[] secret) throws RSKSWException {
      byte[] derivedKey = new byte[16];
      KSSha2 kShaMD = new KSSha2();
      byte[] tmpHash = kShaMD.digest(secret);

      for(int i = 0; i < 1023; ++i) {
         tmpHash = kShaMD.digest(tmpHash);
      }

      System.arraycopy(tmpHash, 0, derivedKey, 0, 16);
      return derivedKey;
   }

   /**
    * Loads the library and returns its state code without creating a manager.
    */
   public static int getLibraryState(Context context) {
      RSKSWLibrary.getInstance(context);
      return RSKSWLibrary.getLibraryState(RSKSWLibrary.libraryKey);
   }

   /**
    * Fetches the id once and reuses it afterwards, so later changes to the id are not seen unless
    * setSeed replaces it.
    */
   private byte[] getUniqueIdBytes() {
      if (this.seed == null) {
         this.seed = this.getUniqueId().getBytes();
      }

      return this.seed;
   }

   /**
    * Changes both key and IV derivation, so a file only decrypts under the seed that encrypted it.
    * Passing null makes the next use fetch the id again.
    */
   public void setSeed(byte[] seed) {
      this.seed = seed;
   }

   private byte[] pbkdf2Key(byte[] salt) throws RSKSWException {
      KSPkcs5 pbkdf2 = new KSPkcs5();
      // 1024 iterations, 16-byte output, used as the CBC IV.
      return pbkdf2.PBKDF2(this.getUniqueIdBytes(), salt, 1024, 16);
   }

   private boolean isFinished() {
      return this.finished;
   }

   /**
    * Returns a negative code on a missing, empty or malformed file, or on a cipher init failure.
    * Otherwise it returns the result of hash_init, which starts the running digest that
    * decryptByLine_Update feeds.
    */
   public int decryptByLine_Init(String inputPath) throws RSKSWException {
      File inputFile = new File(inputPath);

      try {
         if (!inputFile.exists()) {
            return RSKSWException.RSKSW_ERR_FM_FILE_NOTFOUND;
         } else if (inputFile.length() == 0L) {
            return RSKSWException.RSKSW_ERR_FM_EMPTY_FILE;
         } else {
            this.input = new BufferedInputStream(new FileInputStream(inputFile), BUFFER_SIZE);
            this.finished = false;
         }
      } catch (FileNotFoundException e) {
         return RSKSWException.RSKSW_ERR_FM_FILE_NOTFOUND;
      }

      int result;
      try {
         // A single read; getting fewer than 58 bytes is reported as WRONG_HEADER_LENGTH.
         result = this.input.read(this.header);
      } catch (IOException e) {
         RSKSWLog.printStackTrace(e);
         throw new RSKSWException(RSKSWException.RSKSW_ERR_FM_FILE_READ_FAIL, e.getMessage());
      }

      if (result != HEADER_SIZE) {
         return RSKSWException.RSKSW_ERR_FM_WRONG_HEADER_LENGTH;
      } else {
         if (Arrays.equals(Arrays.copyOfRange(this.header, 0, 6), this.magic)) {
            byte[] key = this.deriveKey(this.getUniqueIdBytes());
            byte[] iv = this.pbkdf2Key(Arrays.copyOfRange(this.header, 6, 26));
            result = this.seedCipher.CBCDecryptInit(key, iv);
         } else {
            result = RSKSWException.RSKSW_ERR_FM_DECRYPT_FAIL;
         }

         if (result < 0) {
            return result;
         } else {
            return KSNative.getInstance().hash_init(3);
         }
      }
   }

   /**
    * Each call decrypts one chunk and feeds it to the running digest. A middle chunk returns a
    * 1024-byte array. The last chunk returns only the unpadded bytes, after the digest check;
    * after that, calls return null.
    */
   public byte[] decryptByLine_Update() throws RSKSWException {
      byte[] inBuffer = new byte[BUFFER_SIZE];
      byte[] decryptedBuffer = null;
      byte[] fileHash = new byte[32];
      if (!this.isFinished()) {
         decryptedBuffer = new byte[BUFFER_SIZE];

         int actualRead;
         boolean last;
         try {
            actualRead = this.input.read(inBuffer);
            // The chunk is treated as last when no more bytes are available after this read.
            last = this.input.available() == 0;
         } catch (IOException e) {
            RSKSWLog.printStackTrace(e);
            throw new RSKSWException(RSKSWException.RSKSW_ERR_FM_FILE_READ_FAIL, e.getMessage());
         }

         int length;
         int hash_update;
         if (actualRead == BUFFER_SIZE && !last) {
            length = this.seedCipher.CBCDecryptUpdate(decryptedBuffer, inBuffer, actualRead);
            if (length < 0) {
               throw new RSKSWException(RSKSWException.RSKSW_ERR_FM_DECRYPT_FAIL);
            }

            hash_update = KSNative.getInstance().hash_update(decryptedBuffer, length);
            if (hash_update < 0) {
               throw new RSKSWException(hash_update);
            }
         } else if (actualRead <= BUFFER_SIZE) {
            // Last chunk: strip the padding and verify the stored hash
            byte[] documentBytes = new byte[BUFFER_SIZE];
            length = this.seedCipher.CBCDecryptUpdate(documentBytes, inBuffer, actualRead);
            if (length < 0) {
               throw new RSKSWException(length);
            }

            // decryptByLine_Final gives the padding length and sets finished. For example, 16
            // decrypted bytes with 5 bytes of padding leave 11 bytes returned.
            length -= this.decryptByLine_Final();
            decryptedBuffer = new byte[length];
            System.arraycopy(documentBytes, 0, decryptedBuffer, 0, length);
            hash_update = KSNative.getInstance().hash_update(decryptedBuffer, length);
            if (hash_update < 0) {
               throw new RSKSWException(hash_update);
            }

            // The final 32-byte digest must equal header bytes 26 to 57.
            hash_update = KSNative.getInstance().hash_final(fileHash);
            if (hash_update < 0) {
               throw new RSKSWException(hash_update);
            }

            if (!Arrays.equals(Arrays.copyOfRange(this.header, 26, 58), fileHash)) {
               // The plaintext is passed to removeBytes before the mismatch is thrown.
               RSKSWUtils.removeBytes(decryptedBuffer);
               throw new RSKSWException(RSKSWException.RSKSW_ERR_FM_WRONG_HASH);
            }
         }
      }

      return decryptedBuffer;
   }

   /**
    * Middle chunks are written as soon as they are decrypted. The last chunk stays in outBuffer
    * until CBCDecryptFinal gives the padding length. The written file is then hashed again, and it
    * is deleted if its digest does not match the header.
    */
   public int decrypt(String inputPath, String outputPath) throws RSKSWException {
      byte[] inBuffer = new byte[BUFFER_SIZE];
      byte[] outBuffer = new byte[BUFFER_SIZE];
      byte[] outputHeader = new byte[HEADER_SIZE];
      File inputFile = new File(inputPath);
      File outputFile = new File(outputPath);

      try {
         if (!inputFile.exists()) {
            return RSKSWException.RSKSW_ERR_FM_FILE_NOTFOUND;
         } else if (inputFile.length() == 0L) {
            return RSKSWException.RSKSW_ERR_FM_EMPTY_FILE;
         } else {
            this.input = new BufferedInputStream(new FileInputStream(inputFile), BUFFER_SIZE);
            this.output = new BufferedOutputStream(new FileOutputStream(outputFile), BUFFER_SIZE);
            this.finished = false;
            // The magic check below runs on whatever this read filled.
            this.input.read(outputHeader);
            if (!Arrays.equals(Arrays.copyOfRange(outputHeader, 0, 6), this.magic)) {
               return RSKSWException.RSKSW_ERR_FM_WRONG_HEADER_TYPE;
            } else {
               byte[] seedKey = this.deriveKey(this.getUniqueIdBytes());
               byte[] iv = this.pbkdf2Key(Arrays.copyOfRange(outputHeader, 6, 26));
               int decLen = this.seedCipher.CBCDecryptInit(seedKey, iv);
               if (decLen < 0) {
                  return RSKSWException.RSKSW_ERR_FM_DECRYPT_FAIL;
               } else {
                  int actualRead;
                  while((actualRead = this.input.read(inBuffer)) != -1) {
                     // The available() test keeps a final chunk of exactly 1024 bytes unwritten,
                     // so its padding can still be stripped.
                     if (actualRead == BUFFER_SIZE && this.input.available() > 0) {
                        decLen = this.seedCipher.CBCDecryptUpdate(outBuffer, inBuffer, actualRead);
                        this.output.write(outBuffer, 0, decLen);
                     } else {
                        decLen = this.seedCipher.CBCDecryptUpdate(outBuffer, inBuffer, actualRead);
                     }

                     if (decLen < 0) {
                        return decLen;
                     }
                  }

                  // Called with no buffer, this gives the padding count removed from the last
                  // chunk.
                  int paddingLen = this.seedCipher.CBCDecryptFinal();
                  if (paddingLen < 0) {
                     return paddingLen;
                  } else {
                     // For example, if decLen is 16 and paddingLen is 5, 11 bytes are written.
                     this.output.write(outBuffer, 0, decLen - paddingLen);
                     this.input.close();
                     this.output.close();
                     this.markFinished();
                     byte[] outputHash = this.digestFile(outputPath);
                     if (!Arrays.equals(Arrays.copyOfRange(outputHeader, 26, 58), outputHash)) {
                        outputFile.delete();
                        return RSKSWException.RSKSW_ERR_FM_WRONG_HASH;
                     } else {
                        return decLen;
                     }
                  }
               }
            }
         }
      } catch (FileNotFoundException e) {
         RSKSWLog.printStackTrace(e);
         throw new RSKSWException(RSKSWException.RSKSW_ERR_FM_FILE_NOTFOUND, e.getMessage());
      } catch (IOException e) {
         RSKSWLog.printStackTrace(e);
         throw new RSKSWException(RSKSWException.RSKSW_ERR_FM_FILE_IO_FAIL, e.getMessage());
      }
   }

   /**
    * Ends a chunked run: returns the padding count, or a negative code, and stops further updates.
    */
   public int decryptByLine_Final() throws RSKSWException {
      int decLen = this.seedCipher.CBCDecryptFinal();
      this.markFinished();
      return decLen;
   }

   private void markFinished() {
      this.finished = true;
   }

   /**
    * Supplies the default seed through getUniqueIdBytes.
    */
   public String getUniqueId() {
      return RSKSWUtils.getUniqueId();
   }
}
